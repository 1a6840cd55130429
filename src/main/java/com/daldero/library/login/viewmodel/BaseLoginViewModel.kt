package com.daldero.library.login.viewmodel

import me.hgj.mvvmhelper.base.BaseViewModel

/** The base of the login library's ViewModels: the request DSL's ViewModel. */
open class BaseLoginViewModel : BaseViewModel()
