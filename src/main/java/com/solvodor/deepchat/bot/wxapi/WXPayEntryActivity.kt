/*
 * Receives WeChat SDK callbacks after a payment request and tells the user the outcome. onCreate
 * and onNewIntent hand the intent to the IWXAPI held by WxManagerHolder, which calls onResp. Only
 * pay-type responses are examined: a cancellation or an error shows a bottom toast built with
 * MessageTextViewFactory, and success shows nothing. The activity closes after every response.
 */
package com.solvodor.deepchat.bot.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.daldero.library.login.WxManagerHolder
import view.factory.MessageTextViewFactory

class WXPayEntryActivity : Activity(),IWXAPIEventHandler {
    lateinit var wxApi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val createWxapi = WxManagerHolder.getInstance().getWxApi()
        // With no registered API the intent cannot be handled, so a toast is shown and the
        // activity closes before wxApi is assigned.
        if (createWxapi == null) {
            showToast(StringCipher.decrypt("",""))
            finish()
            return
        }
        wxApi = WxManagerHolder.getInstance().getWxApi()!!
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    /**
     * Requests are ignored and, unlike responses, leave the activity open.
     */
    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp) {
        // Responses of other types skip the toasts but still reach finish below.
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        showToast(StringCipher.decrypt("",""),Gravity.BOTTOM, MessageTextViewFactory())
                }
                BaseResp.ErrCode.ERR_OK -> {
                }
                else -> {
                        showToast(StringCipher.decrypt("",""),Gravity.BOTTOM, MessageTextViewFactory())
                }
            }
        }
        finish()
    }
    override fun onResume() {
        super.onResume()
    }
}
