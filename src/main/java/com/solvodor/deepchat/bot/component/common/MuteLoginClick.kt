/*
 * Click handler for a mute button, usable as a plain lambda. It can drop rapid repeat clicks, and
 * it can open the WeChat login screen instead of toggling mute when the stored launch count is
 * exactly 1.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.media3.ui.compose.state.MuteButtonState
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class MuteLoginClick(
    private val debounce: Boolean,
    private val loginGuard: Boolean,
    private val state: MuteButtonState,
) : () -> Unit {
    private fun handleClick() {
        if (debounce && isRapidClick()) return
        // Returns after starting login, so the mute state stays unchanged on this click.
        if (loginGuard && 1 == AppMmKv.launchCount.value) {
            LoginWXActivity.start()
            return
        }
        state.onClick()
    }

    override fun invoke() = handleClick()
}
