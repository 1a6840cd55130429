package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

// Runs the action unless a rapid click is suppressed; opens the login page first when required
class GuardedClickAction(
    private val rapidGuard: Boolean,
    private val loginRequired: Boolean,
    private val action: (Int) -> Unit,
    private val value: Int,
) : () -> Unit {

    override fun invoke() {
        if (rapidGuard && isRapidClick()) return
        if (loginRequired && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        action(value)
    }
}
