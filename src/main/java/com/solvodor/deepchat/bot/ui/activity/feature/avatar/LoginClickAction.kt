/*
 * Handles a tap in two steps. With the guard on, a tap that isRapidClick reports is dropped.
 * Otherwise, with the login check on, LoginWXActivity opens only when the stored launch count
 * equals 1.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

internal class LoginClickAction(
    private val rapidClickGuard: Boolean,
    private val loginCheckEnabled: Boolean
) : Function0<Unit> {
    private fun onClick(): Unit {
        // Ignore repeated taps when the guard is on
        if (rapidClickGuard && isRapidClick()) {
            return
        }
        // For example, a launch count of 1 opens the login screen, while 0 or 2 does nothing.
        if (loginCheckEnabled && AppMmKv.launchCount.value.toInt() == 1) {
            LoginWXActivity.start()
        }
    }

    override fun invoke(): Unit {
        onClick()
    }
}
