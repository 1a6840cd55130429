// Stand-in for the ad module's AdsV2ViewModel (not served): the ViewModel base the launch screen extends.
package com.daldero.library.ads.core

import me.hgj.mvvmhelper.base.BaseViewModel

open class AdsV2ViewModel : BaseViewModel()
