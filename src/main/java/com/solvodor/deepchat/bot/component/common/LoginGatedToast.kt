/*
 * Shows a toast with the stored text, unless checkRapid drops the click through isRapidClick, or
 * requireLogin with launchCount at 1 opens LoginWXActivity instead.
 */
package com.solvodor.deepchat.bot.component.common

import android.content.Context

import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.daldero.module.user.ui.LoginWXActivity

/**
 * 捕获 context + text 的点击处理器。
 */
class LoginGatedToast(
    private val checkRapid: Boolean,
    private val requireLogin: Boolean,
    private val context: Context,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        if (checkRapid && isRapidClick()) return
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.launch()
            return
        }
        showToast(text)
    }
}
