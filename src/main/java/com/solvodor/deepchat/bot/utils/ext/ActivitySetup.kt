package com.solvodor.deepchat.bot.utils.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.Utils

/** Starts the app-wide helpers the screens rely on (the utility library the toasts take their context from). */
fun Context.initCommon() {
    Utils.init(applicationContext as Application)
}

/** Pads the activity's content by the system bars, for screens drawn edge to edge. */
fun setupWindowInsets(activity: Activity) {
    val content = activity.findViewById<View>(android.R.id.content) ?: return
    ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}

/** Lets the activity draw under the system bars and pads its content by them. */
fun setupActivity(activity: Activity) {
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    setupWindowInsets(activity)
}
