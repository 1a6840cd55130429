/*
 * Receives WeChat SDK callbacks after a login request and passes the result into the app's login
 * flow. onCreate and onNewIntent hand the incoming intent to the IWXAPI held by WxManagerHolder,
 * which calls back onReq or onResp here. On success, the authorization code goes to
 * LoginLiveData's login-code LiveData, and each callback closes the activity.
 */
package com.solvodor.deepchat.bot.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.daldero.library.login.LoginLiveData
import com.daldero.library.login.WxManagerHolder

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    lateinit var wxApi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val createWxapi = WxManagerHolder.getInstance().getWxApi()
        // With no registered API the intent cannot be handled, so a toast is shown and the
        // activity closes before wxApi is assigned.
        if (createWxapi == null) {
            showToast(StringCipher.decrypt("", ""))
            finish()
            return
        }
        wxApi = WxManagerHolder.getInstance().getWxApi()!!
       wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // wxApi is read unchecked here, so this depends on onCreate having assigned it.
        wxApi.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED,BaseResp.ErrCode.ERR_USER_CANCEL ->{
                showToast(StringCipher.decrypt("", ""))
                finish()
            }
            BaseResp.ErrCode.ERR_OK ->{
                // Hand the auth code over to the login flow
                val res = baseResp as SendAuth.Resp
                LoginLiveData.getInstance().getWxLoginCode().postValue(res.code)
                finish()
            }
            else -> finish()
        }
    }
}
