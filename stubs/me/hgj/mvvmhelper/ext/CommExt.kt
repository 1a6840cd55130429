// Stand-in for MvvmHelper (not served): the shared Gson and JSON text of any value.
package me.hgj.mvvmhelper.ext

import com.google.gson.Gson
import com.google.gson.GsonBuilder

val gson: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

fun Any?.toJsonStr(): String = gson.toJson(this)
