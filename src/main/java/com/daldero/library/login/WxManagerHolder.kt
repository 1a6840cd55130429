package com.daldero.library.login

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import me.hgj.mvvmhelper.base.appContext

/** Holds the app's WeChat API, registered with the app id on first use. */
class WxManagerHolder private constructor() {
    private var wxApi: IWXAPI? = null

    fun getWxApi(): IWXAPI? {
        return wxApi ?: WXAPIFactory.createWXAPI(appContext, WX_APP_ID, true)?.also {
            it.registerApp(WX_APP_ID)
            wxApi = it
        }
    }

    companion object {
        /** The WeChat app id: a hidden key, so it reads as "". */
        const val WX_APP_ID = ""

        private val holder by lazy { WxManagerHolder() }

        @JvmStatic
        fun getInstance(): WxManagerHolder = holder
    }
}
