/*
 * Guards a pay-way action in order: a rapid click returns first, then a required login with
 * AppMmKv.launchCount equal to 1 opens LoginWXActivity, otherwise the action runs.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class LoginGatedPayWayAction(
    private val checkRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (checkRapidClick && isRapidClick()) {
            return
        }
        // Send the user to WeChat login first.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }

        action()
    }
}
