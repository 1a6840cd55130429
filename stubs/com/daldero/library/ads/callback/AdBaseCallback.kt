// Stand-in for the ad module's AdBaseCallback (com.daldero.library.ads, not rebuilt): what a load reports back.
package com.daldero.library.ads.callback

import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.data.AdsEcpmData
import com.daldero.library.ads.view.AdContainer

interface AdBaseCallback {
    fun onClick(configData: AdsConfigData?) {}
    fun onError(code: Int?, message: String?, configData: AdsConfigData? = null) {}
    fun onRenderSuccess(adContainer: AdContainer?, ecpm: String?) {}
    fun onClose(configData: AdsConfigData?) {}
    fun onRewardArrived(isRewardValid: Boolean) {}
    fun onShow(ecpmData: AdsEcpmData, configData: AdsConfigData) {}
}
