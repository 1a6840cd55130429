// Stand-in for the ad module's AdsEcpmData (com.daldero.library.ads, not rebuilt): the price report of a shown ad.
package com.daldero.library.ads.data

class AdsEcpmData
