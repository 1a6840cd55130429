package com.solvodor.deepchat.bot.utils.ext

import android.app.Activity
import androidx.core.view.WindowCompat

/** 内容铺到系统栏之下（边到边），由页面自己处理系统栏内边距 */
fun setupWindowInsets(activity: Activity) {
    WindowCompat.setDecorFitsSystemWindows(activity.window, false)
}

/** 页面通用的窗口设置 */
fun Activity.initCommon() {
    setupWindowInsets(this)
}
