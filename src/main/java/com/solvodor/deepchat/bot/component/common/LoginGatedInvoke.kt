/*
 * Wraps an action in two optional gates: with checkRapid set, a click that isRapidClick reports is
 * dropped; with requireLogin set and launchCount equal to 1, LoginWXActivity opens instead.
 */
package com.solvodor.deepchat.bot.component.common

import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

/**
 * 点击动作包装器：按需做连点检测和登录检查，通过后执行 action。
 */
class LoginGatedInvoke(
    private val checkRapid: Boolean,
    private val requireLogin: Boolean,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (checkRapid && isRapidClick()) return
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.launch()
            return
        }
        action()
    }
}
