/*
 * Exposes phone-number login and SMS code requests to the UI. Each method gives the helper DSL an
 * onRequest lambda that calls a suspend request function, and returns the nullable MutableLiveData
 * from that call. The request function writes its result through the same dsl.
 */
package com.daldero.module.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.daldero.module.user.data.LoginStatus
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.ext.HttpRequestCallBackDsl
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack

class LoginMobileViewModel : BaseViewModel() {

    /**
     * Returns a LiveData typed by LoginStatus, so observers learn which login method succeeded
     * rather than receiving the user data.
     */
    fun loginByMobile(phoneStr: String, code: String): MutableLiveData<LoginStatus>? {
        // PHONE_LOGIN is passed along so that both the posted event and the result carry this
        // method's status.
        val loginStatus = LoginStatus.PHONE_LOGIN
        return rxHttpRequestCallBack<LoginStatus> { val dsl = this
            dsl.onRequest = { loginMobileCodeRequest(phoneStr, code, loginStatus, dsl) }
        }
    }

    /**
     * Its result is typed String because smsCodeRequest returns the raw server response.
     */
    fun getSmsCode(phoneStr: String): MutableLiveData<String>? {
        return rxHttpRequestCallBack<String> { val dsl = this
            dsl.onRequest = { smsCodeRequest(phoneStr, dsl) }
        }
    }
}
