// Stand-in for MvvmHelper (not served): the ViewModel base that the request DSL runs in.
package me.hgj.mvvmhelper.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
