// Stand-in for MvvmHelper (not served): the application context that the app hands in at start.
package me.hgj.mvvmhelper.base

import android.app.Application

lateinit var appContext: Application
