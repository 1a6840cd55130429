/*
 * Exposes logout to the UI. USER_LOGOFF maps to close-account flag 1 and any other status maps to
 * 0. Its own callback DSL is handed down so the request can post the result.
 */
package com.daldero.module.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.daldero.module.user.data.LoginStatus
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack

class UserInfoViewModel : BaseViewModel() {


    fun setUserLogout(loginStatus: LoginStatus): MutableLiveData<LoginStatus>? {
        return rxHttpRequestCallBack<LoginStatus> {
            val dsl = this
            onRequest = {
                setUserLogoutRequest(if (loginStatus == LoginStatus.USER_LOGOFF) 1 else 0, loginStatus, dsl)
            }
        }
    }
}
