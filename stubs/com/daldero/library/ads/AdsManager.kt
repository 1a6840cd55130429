// Stand-in for the ad module's AdsManager (com.daldero.library.ads; an ad service, not rebuilt): no ad is ever shown,
// and every load tells its callback so, so the code routes on.
package com.daldero.library.ads

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.data.AdsConfigData

object AdsManager {
    const val NO_AD = -1
    private const val NO_AD_MESSAGE = "ads are not available in this build"

    private val initResult = InitResult()

    /** Hands an observer only the results posted after it subscribed, not one left from an earlier launch. */
    private class InitResult : MutableLiveData<Long?>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in Long?>) {
            var stale = isInitialized
            super.observe(owner) { if (stale) stale = false else observer.onChanged(it) }
        }
    }

    /** Posted once the ad settings are in; its value is the splash keyword (none here). */
    val initAdsResult: LiveData<Long?> get() = initResult

    var isEnableSplashAd = false
        private set

    private var vipUser = false

    /** Tells [callback] the user's ad state: here always [NO_AD]. */
    fun checkUserState(callback: (userState: Int) -> Unit) = callback(NO_AD)

    fun initAdsSetting(app: Application, setting: Any?) {
        initResult.postValue(null)
    }

    fun initEnableState(splash: Boolean, interstitial: Boolean, reward: Boolean, banner: Boolean) {
        isEnableSplashAd = false
    }

    fun setVipUser(isVip: Boolean) {
        vipUser = isVip
    }

    fun loadAdsView(activity: Activity, config: AdsConfigData, container: ViewGroup, isSplash: Boolean, callback: AdBaseCallback) =
        callback.onError(NO_AD, NO_AD_MESSAGE, config)

    fun loadAdsV2View(activity: Activity, configs: MutableList<AdsConfigData>, container: ViewGroup, isSplash: Boolean, callback: AdBaseCallback) =
        callback.onError(NO_AD, NO_AD_MESSAGE, configs.firstOrNull())
}
