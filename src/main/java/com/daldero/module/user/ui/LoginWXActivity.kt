/*
 * Runs WeChat and phone-number login in one activity that swaps between two inflated layouts. The
 * WeChat layout shows first, and its mobile button switches the content view to the phone layout.
 * Either layout's WeChat button sends an auth request to the WeChat app once the agreement box is
 * checked. The auth code comes back through LoginLiveData and goes to LoginWXViewModel. The phone
 * path requests an SMS code, then logs in with phone and code through LoginMobileViewModel. An
 * emission from either login result closes the activity.
 */
package com.daldero.module.user.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.daldero.library.login.LoginLiveData
import com.daldero.library.login.WxManagerHolder
import com.daldero.module.user.viewmodel.LoginMobileViewModel
import com.daldero.module.user.viewmodel.LoginWXViewModel
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.databinding.ActivityLoginPhoneBinding
import com.solvodor.deepchat.bot.databinding.ActivityLoginWxBinding
import com.tencent.mm.opensdk.modelmsg.SendAuth
import me.hgj.mvvmhelper.base.appContext

/**
 * 登录页：微信登录，或切换到手机号验证码登录。
 * 登录成功后会话、配置和 LoginEventData 由请求函数写入，本页随即关闭。
 */
class LoginWXActivity : BaseBindActivity() {

    companion object {
        @JvmStatic
        fun start() {
            // Started from the application context, which is not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            appContext.startActivity(Intent(appContext, LoginWXActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        @JvmStatic
        fun launch() = start()

        @JvmStatic
        fun LoginWXLauncher() = start()
    }

    private val wxBinding by lazy { ActivityLoginWxBinding.inflate(layoutInflater) }
    private val phoneBinding by lazy { ActivityLoginPhoneBinding.inflate(layoutInflater) }
    private val loginWXViewModel: LoginWXViewModel by viewModels()
    private val loginMobileViewModel: LoginMobileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(wxBinding.root)
        wxBinding.wxLoginButton.setOnClickListener { if (agreed(wxBinding.agreementCheckBox.isChecked)) sendWxAuth() }
        wxBinding.mobileLoginButton.setOnClickListener { setContentView(phoneBinding.root) }
        phoneBinding.wxLoginButton.setOnClickListener { if (agreed(phoneBinding.agreementCheckBox.isChecked)) sendWxAuth() }
        phoneBinding.getSmsButton.setOnClickListener { requestSmsCode() }
        phoneBinding.mobileLoginButton.setOnClickListener { loginByMobile() }
        // WXEntryActivity hands the auth code over here; a code from an earlier login is spent.
        val wxLoginCode = LoginLiveData.getInstance().getWxLoginCode()
        // Read before observing, because observe delivers the value already held once the activity
        // is active; comparing against it means only a newly posted code starts a login.
        val spentCode = wxLoginCode.value
        wxLoginCode.observe(this) { code ->
            if (code != spentCode) loginWXViewModel.loginByWxCode(code)?.observe(this) { finish() }
        }
    }

    private fun agreed(checked: Boolean): Boolean {
        if (!checked) showToast(getString(R.string.login_agree_first))
        return checked
    }

    private fun sendWxAuth() {
        val wxApi = WxManagerHolder.getInstance().getWxApi()
        // With no API object or no installed WeChat app, the user gets a toast and no request is
        // sent.
        if (wxApi == null || !wxApi.isWXAppInstalled) {
            showToast(getString(R.string.login_wx_not_installed))
            return
        }
        wxApi.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = packageName
        })
    }

    private fun phoneNumber() = phoneBinding.phoneInput.text?.toString()?.trim().orEmpty()

    private fun requestSmsCode() {
        val phone = phoneNumber()
        if (phone.isEmpty()) {
            showToast(getString(R.string.login_phone_empty))
            return
        }
        // The toast shows only when the returned LiveData emits; a null result observes nothing.
        loginMobileViewModel.getSmsCode(phone)?.observe(this) { showToast(getString(R.string.login_sms_sent)) }
    }

    private fun loginByMobile() {
        val phone = phoneNumber()
        val code = phoneBinding.codeInput.text?.toString()?.trim().orEmpty()
        // The checks run in order and stop at the first failure, so one tap shows at most one
        // toast; login starts only with a phone number, a code and the box checked.
        when {
            phone.isEmpty() -> showToast(getString(R.string.login_phone_empty))
            code.isEmpty() -> showToast(getString(R.string.login_code_empty))
            agreed(phoneBinding.agreementCheckBox.isChecked) ->
                loginMobileViewModel.loginByMobile(phone, code)?.observe(this) { finish() }
        }
    }
}
