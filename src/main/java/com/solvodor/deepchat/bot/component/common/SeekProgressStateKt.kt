/*
 * Creates and remembers a SeekProgressState per player and keeps it updated. Discrete player
 * events come through observe, while a loop polls about every 16 ms during playback; both stop
 * when the player key changes or the composable leaves.
 */
@file:JvmName("SeekProgressStateKt")

package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Composable
fun rememberSeekProgressState(player: Player): SeekProgressState {
    val state = remember(player) { SeekProgressState(player) }
    LaunchedEffect(player) {
        launch { state.observe() }
        while (isActive) {
            // Polling runs only while playing and not dragging, since position advances smoothly
            // only during playback and a drag must not be overwritten.
            if (!state.isDragging && player.isPlaying) state.refreshFromPlayer()
            delay(16L) // ~60Hz 刷新率
        }
    }
    return state
}
