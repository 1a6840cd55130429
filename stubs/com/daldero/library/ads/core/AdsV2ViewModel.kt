// Stand-in for the ad module (not served): the ViewModel base of screens that load ads; it loads none.
package com.daldero.library.ads.core

import me.hgj.mvvmhelper.base.BaseViewModel

open class AdsV2ViewModel : BaseViewModel()
