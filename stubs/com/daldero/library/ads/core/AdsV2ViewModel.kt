// Stand-in for the ad module's AdsV2ViewModel (com.daldero.library.ads; an ad service, not rebuilt): the ViewModel base that ad screens extend, with no ad state of its own.
package com.daldero.library.ads.core

import me.hgj.mvvmhelper.base.BaseViewModel

open class AdsV2ViewModel : BaseViewModel()
