/*
 * Runs the launch screen: it plays a bundled PAG animation once and, after the first layout pass,
 * either shows the privacy dialog or goes straight to fetching config. The config's arrival
 * initializes the ad SDK. The SDK's init result, observed from initData, starts loading the splash
 * ad. The ad's close or error callbacks stop the animation and call routeToNextScreen, which picks
 * the next activity from stored flags and config and then finishes this one. Each onResume also
 * logs an event and requests guide data.
 */
package com.solvodor.deepchat.bot

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.databinding.ActivityAiLaunchBinding
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.ui.activity.guide.AnimatedGuideActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.HwRenewGuideActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.VipGuideActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.VipPurchaseActivity
import com.solvodor.deepchat.bot.ui.dialog.PrivacyPolicyDialog
import com.solvodor.deepchat.bot.utils.ext.initCommon
import com.solvodor.deepchat.bot.utils.ext.showPopupFromContext
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import com.solvodor.deepchat.bot.vm.LaunchViewModel
import com.lxj.xpopup.enums.PopupAnimation
import com.daldero.library.ads.AdsManager
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.view.AdContainer
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.rxHttpRequest
import org.libpag.PAGFile
import rxhttp.startDelay
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class AiLaunchBindActivity: BaseBindActivity() {
    /**
     * Inflated on first access. setContentView in onCreate touches it first, so every later
     * callback sees the same attached binding.
     */
    private val binding by lazy { bindingOf(this) }
    private val viewModel: LaunchViewModel by viewModels()

    private val app by lazy { createApp() }

    fun bindingOf(activity: AiLaunchBindActivity): ActivityAiLaunchBinding {
        return ActivityAiLaunchBinding.inflate(activity.layoutInflater)
    }

    private fun createApp(): MyApp {
        return MyApp.getInstance()
    }

    /**
     * Every outcome that does not show an ad ends in onError, and a shown ad ends in onClose. Both
     * stop the animation and route onward, so the splash never waits on a missing ad.
     */
    private fun loadSplashAd(splashAdKeyword: Long?) {
        // 开屏广告
        AdsManager.checkUserState{ userState ->

        }
        val wNum = StringCipher.decrypt("", "")
        // 开屏广告
        val splashAdsLayout = binding.splashAdsLayout
        val splashAdCallback = object : AdBaseCallback {
            override fun onClick(configData: AdsConfigData?) {
                super.onClick(configData)
            }

            // Shared by the -900 (disabled), -999 (request failed) and -903 (empty list) paths
            // below, as well as SDK-reported errors.
            override fun onError(
                code: Int?,
                message: String?,
                configData: AdsConfigData?
            ) {
                super.onError(code, message, configData)

                binding.pagView.stop()

                routeToNextScreen()
            }

            override fun onRenderSuccess(adContainer: AdContainer?, ecpm: String?) {
                super.onRenderSuccess(adContainer, ecpm)
            }

            override fun onClose(configData: AdsConfigData?) {
                super.onClose(configData)

                binding.pagView.stop()

                routeToNextScreen()
            }

            override fun onRewardArrived(isRewardValid: Boolean) {
                super.onRewardArrived(isRewardValid)
            }

            override fun onShow(ecpmData: AdsEcpmData, configData: AdsConfigData) {
                super.onShow(ecpmData, configData)

                StringCipher.decrypt("", "")
                configData.adId
            }
        }
        // When splash ads are off, onError is called synchronously, which routes to the next
        // screen at once.
        if (!AdsManager.isEnableSplashAd) {
            splashAdCallback.onError(-900, StringCipher.decrypt("", ""))
        } else {
            viewModel.rxHttpRequest {
                onRequest = {
                    // 按广告位拉取广告配置后加载
                    val list = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
                        .add(StringCipher.decrypt("", ""), wNum.trim())
                        .toAwait<List<AdsConfigData>>()
                        .startDelay(0L)
                        .async(viewModel.viewModelScope)
                        .tryAwait {
                            // tryAwait runs this block on failure and then yields null, so the
                            // null check below must not report the error a second time.
                            splashAdCallback.onError(-999, StringCipher.decrypt("", "") + it.message)
                        }
                    if (!list.isNullOrEmpty()) {
                        // A single config goes through loadAdsView; two or more go through
                        // loadAdsV2View. For example, a three-entry list takes the second branch.
                        if (list.size == 1) {
                            AdsManager.loadAdsView(this@AiLaunchBindActivity, list[0], splashAdsLayout, true, splashAdCallback)
                        } else {
                            AdsManager.loadAdsV2View(
                                this@AiLaunchBindActivity,
                                list as MutableList<AdsConfigData>,
                                splashAdsLayout,
                                true,
                                splashAdCallback
                            )
                        }
                    } else if (list != null) {
                        // Reached only for a non-null empty list. A null list was already reported
                        // with -999, so this check keeps routeToNextScreen from running twice.
                        splashAdCallback.onError(-903, StringCipher.decrypt("", ""))
                    }
                }
            }
        }
    }

    private fun initData() {
        // Observed with this activity as lifecycle owner. Each value delivered while the activity
        // is started calls loadSplashAd again.
        AdsManager.initAdsResult.observe(this) { result ->
            loadSplashAd(result)
        }
    }

    private fun initView() {
        // Deferred with post so the popup is shown only once the root view is attached to a
        // window.
        binding.root.post {
            checkPrivacyPolicy()
        }
        val pagFile = PAGFile.Load(assets, StringCipher.decrypt("", ""))
        if (pagFile != null) {
            binding.pagView.composition = pagFile //设置PAGFile
            binding.pagView.setRepeatCount(0) //设置是否循环播放，参数为重复次数，0表示不循环，一次播放结束后即停止。
            binding.pagView.play() //开始播放
        } else {
            StringCipher.decrypt("", "")
            StringCipher.decrypt("", "")
        }
    }

    private fun checkPrivacyPolicy() {
        // The stored isAutoStart flag serves as prior consent: when it is false the dialog is
        // shown, and when it is true config is requested directly.
        if (!AppMmKv.isAutoStart) {
            val privacyPolicyDialog = PrivacyPolicyDialog(this) { acceptPrivacyPolicy() }
            // An unparseable color string makes parseColor throw, and the mask then falls back to
            // transparent.
            val parseColor = runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            showPopupFromContext(
                privacyPolicyDialog,
                animation = PopupAnimation.ScaleAlphaFromCenter,
                maskColor = parseColor
            )
        } else
            getConfig()
    }

    /**
     * The flag is stored and consent is applied to the app before getConfig, so ad SDK setup in
     * initAd always follows consent, and later launches skip the dialog.
     */
    private fun acceptPrivacyPolicy() {
        AppMmKv.isAutoStart = true
        AppMmKv.isDebugMode.value = true
        app.applyPrivacyConsent(true)
        getConfig()
    }

    private fun getConfig() {
        // A null result means the view model has no LiveData yet. The retry below repeats every
        // 3000 ms with no attempt limit until one is returned.
        val config = viewModel.getConfig()
        if (config != null) {
            // Every emitted ConfigBean re-runs initAd, so a config refresh re-initializes the ad
            // settings.
            config.observe(this) {
                initAd(it)
            }
        } else {
            // 配置尚未就绪，3秒后重试
            binding.root.postDelayed({
                getConfig()
            }, 3000)
        }
    }

    private fun initAd(config: ConfigBean) {
        // 广告平台初始化
        AdsManager.initAdsSetting(app, config.adsSetting)
        // 初始化各个广告类型的加载状态
        AdsManager.initEnableState(false,false,false,false)
        // 设置VIP状态，1是VIP
        AdsManager.setVipUser(config.vip == 1)
    }

    /**
     * When notifications are enabled, guideType 1–3 opens AnimatedGuideActivity. Otherwise
     * skipGuide opens MainActivity. Failing both, guideType 1/2/3 with loginType 1 opens VipGuide,
     * HwRenewGuide or VipPurchase. For example, notifications off, skipGuide false, guideType 2
     * and loginType 1 opens HwRenewGuideActivity. Every branch ends with finish, so the splash
     * leaves the back stack.
     */
    private fun routeToNextScreen() {
        if (AppMmKv.isNotificationEnabled) {
            when (AppMmKv.config.value?.guideType) {
                1, 2, 3 -> {
                    startActivity(Intent(this, AnimatedGuideActivity::class.java))
                }
                else -> startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        } else if (AppMmKv.config.value?.skipGuide == true) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            when (AppMmKv.config.value?.guideType) {
                // A null config also lands here, because the safe call makes guideType null.
                0, null -> { startActivity(Intent(this, MainActivity::class.java)) }
                1 -> {
                    val config = AppMmKv.config.value
                    if (config != null && config.loginType == 1) {
                        startActivity(Intent(this, VipGuideActivity::class.java))
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                }
                2 -> {
                    val config = AppMmKv.config.value
                    if (config != null && config.loginType == 1) {
                        startActivity(Intent(this, HwRenewGuideActivity::class.java))
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                }
                3 -> {
                    val config = AppMmKv.config.value
                    if (config != null && config.loginType == 1) {
                        // The purchase screen receives a single boolean extra set to false.
                        val bundle = bundleOf(StringCipher.decrypt("", "") to false)
                        val intent = Intent(this, VipPurchaseActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                }
                else -> { startActivity(Intent(this, MainActivity::class.java)) }
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each bar color is parsed with a transparent fallback, so a bad color string cannot crash
        // onCreate.
        enableEdgeToEdge(
            SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            SystemBarStyle.light(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT), runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT))
        )
        setContentView(binding.root)
        // 为系统栏留出内边距
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The padding keeps content out from under the bars that edge-to-edge drawing would
            // otherwise overlap.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // initView schedules the privacy check, and initData then subscribes to the ad init result
        // that the consent and config chain eventually feeds.
        initView()
        initData()
        initCommon()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs the event again.
        StringCipher.decrypt("", "").trackEvent()
        lifecycleScope.launch {
            // Failures of getGuide(1) are caught here instead of reaching the coroutine. The job
            // is tied to lifecycleScope, so it is cancelled when the activity is destroyed.
            runCatching { NetRequestHelp.getGuide(1).await() }.onFailure {
                StringCipher.decrypt("", "")
                it.message
            }
        }
    }
}
