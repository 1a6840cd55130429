/*
 * Wraps a click into a no-argument callback that can drop rapid repeat taps and can open
 * LoginWXActivity instead of acting; otherwise it passes the stored payload to onAction.
 */
package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class ChatClickAction(
    private val guardRapid: Boolean,
    private val requireLogin: Boolean,
    private val onAction: (String) -> Unit,
    private val payload: String
) : () -> Unit {
    override fun invoke() {
        handleClick()
    }

    private fun handleClick() {
        if (guardRapid && isRapidClick()) return
        // The rapid-click guard runs first, so a dropped tap never opens login. When login is
        // required and the launch count equals 1, onAction is skipped.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        onAction(payload)
    }
}
