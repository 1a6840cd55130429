/*
 * Sets up the app at process start. It stores itself for getInstance and appContext, initializes
 * AndroidUtilCode, and sets the RxHttp base URL when none is set. It then pre-initializes the
 * UMConfigure statistics SDK. Full SDK init waits for applyPrivacyConsent, which runs here only
 * when AppMmKv.isAutoStart is set.
 */
package com.solvodor.deepchat.bot

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.umeng.commonsdk.UMConfigure
import me.hgj.mvvmhelper.base.appContext
import rxhttp.wrapper.param.RxHttp

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first, because getInstance and appContext read this lateinit field and throw
        // until it is set.
        instance = this
        appContext = this
        // AndroidUtilCode 的初始化（合并清单时由它的 provider 完成）：顶层页面、退出应用等依赖它
        Utils.init(this)
        // 请求发往 backend_base_url 设置中的后端
        if (RxHttp.baseUrl == null) RxHttp.baseUrl = getString(R.string.backend_base_url)
        UMConfigure.preInit(this, StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
        if (AppMmKv.isAutoStart) applyPrivacyConsent(true)
    }

    /** 用户同意（或拒绝）隐私政策后，告知统计 SDK；同意后才初始化 */
    fun applyPrivacyConsent(granted: Boolean) {
        // The grant result is reported either way; init runs only when consent is given.
        UMConfigure.submitPolicyGrantResult(this, granted)
        if (granted) {
            UMConfigure.init(this, StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), UMConfigure.DEVICE_TYPE_PHONE, "")
        }
    }

    companion object {
        private lateinit var instance: MyApp

        @JvmStatic
        fun getInstance(): MyApp = instance

        @JvmStatic
        fun appContext(): Context = instance
    }
}
