// Stand-in for MvvmHelper's view extensions (me.hgj.mvvmhelper.ext, not served), on the Android framework.
package me.hgj.mvvmhelper.ext

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import me.hgj.mvvmhelper.base.appContext

/** Runs [action] on a click, ignoring clicks that come within [interval] ms of the last one handled. */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            action(it)
        }
    }
}

fun View.visibleOrGone(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

fun Activity.hideOffKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun getStringExt(@StringRes id: Int): String = appContext.getString(id)
