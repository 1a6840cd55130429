package com.daldero.library.login

import androidx.lifecycle.MutableLiveData

/** Hands the WeChat auth code from WXEntryActivity to the login screen. */
class LoginLiveData private constructor() {
    private val wxLoginCode = MutableLiveData<String>()

    fun getWxLoginCode(): MutableLiveData<String> = wxLoginCode

    companion object {
        private val holder by lazy { LoginLiveData() }

        @JvmStatic
        fun getInstance(): LoginLiveData = holder
    }
}
