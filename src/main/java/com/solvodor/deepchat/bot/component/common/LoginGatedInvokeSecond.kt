/*
 * Runs action behind the same two optional gates as LoginGatedInvoke; with requireLogin set and
 * launchCount at 1, it opens LoginWXActivity and returns without calling action.
 */
package com.solvodor.deepchat.bot.component.common

import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

/**
 * 与 LoginGatedInvoke 相同：检查连点与登录状态后执行 action。
 */
class LoginGatedInvokeSecond(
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
