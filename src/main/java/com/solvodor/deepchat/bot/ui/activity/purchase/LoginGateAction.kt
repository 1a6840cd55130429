/*
 * Wraps onProceed in a click handler: a rapid repeat click is dropped when rapidGuard is set, and
 * when requireLogin is set and the launch count is exactly 1, login opens instead of onProceed.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

internal class LoginGateAction(
    private val rapidGuard: Boolean,
    private val requireLogin: Boolean,
    private val onProceed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (rapidGuard && isRapidClick()) return
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        onProceed()
    }
}
