// Stand-in for the ad module's AdsConfigData (com.daldero.library.ads, not rebuilt): one ad slot's config from the backend.
package com.daldero.library.ads.data

data class AdsConfigData(val adId: String? = null)
