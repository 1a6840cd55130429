/*
 * Click handler for a play/pause button that also reveals the player controls. It can ignore rapid
 * repeat clicks, and it sends the user to WeChat login instead when the guard is on and the launch
 * count is 1.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.MutableState
import androidx.media3.ui.compose.state.PlayPauseButtonState
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class PlayPauseLoginClick(
    private val debounce: Boolean,
    private val loginGuard: Boolean,
    private val state: PlayPauseButtonState,
    private val controlsVisible: MutableState<Boolean>,
) : () -> Unit {
    private fun handleClick() {
        if (debounce && isRapidClick()) return
        if (loginGuard && 1 == AppMmKv.launchCount.value) {
            LoginWXActivity.start()
            return
        }
        // Controls become visible before playback toggles, so the new play/pause state appears on
        // shown controls; a debounced or login-diverted click changes neither.
        controlsVisible.value = true
        state.onClick()
    }

    override fun invoke() = handleClick()
}
