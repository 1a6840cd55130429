/*
 * Wraps a click action in two ordered gates: with debounce on, a rapid click is dropped; else,
 * with login required and the stored launch count equal to 1, the login screen opens instead of
 * the action.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class LoginGatedAction(
    private val debounce: Boolean,
    private val requireLogin: Boolean,
    private val action: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        when {
            debounce && isRapidClick() -> Unit
            requireLogin && AppMmKv.launchCount.value == 1 -> {
                LoginWXActivity.launch()
            }

            else -> action()
        }
    }
}
