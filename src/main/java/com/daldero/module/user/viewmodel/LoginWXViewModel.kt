/*
 * Exposes WeChat-code login and parameter-string login to the UI. Each wraps a suspend request
 * function as the dsl's onRequest and returns the resulting nullable MutableLiveData.
 */
package com.daldero.module.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.daldero.module.user.data.LoginStatus
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.ext.HttpRequestCallBackDsl
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack

class LoginWXViewModel : BaseViewModel() {

    fun loginByWxCode(code: String): MutableLiveData<LoginStatus>? {
        // WECHAT_LOGIN becomes the eventType of the posted event and the final status.
        val loginStatus = LoginStatus.WECHAT_LOGIN
        return rxHttpRequestCallBack<LoginStatus> { val dsl = this
            dsl.onRequest = { loginWxCodeRequest(code, loginStatus, dsl) }
        }
    }

    fun loginV2(mapStr: String): MutableLiveData<LoginStatus>? {
        // loginV2 always reports HUAWEI_LOGIN, whatever mapStr contains.
        val loginStatus = LoginStatus.HUAWEI_LOGIN
        return rxHttpRequestCallBack<LoginStatus> { val dsl = this
            dsl.onRequest = { loginV2Request(mapStr, loginStatus, dsl) }
        }
    }
}
