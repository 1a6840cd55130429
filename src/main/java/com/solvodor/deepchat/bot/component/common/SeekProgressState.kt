/*
 * Snapshot-backed mirror of a player's position, duration, buffered amount and seekability, for a
 * seek bar in Compose. observe suspends while listening for playback-state, discontinuity,
 * item-transition and timeline events, and each event calls refreshFromPlayer unless a drag is in
 * progress. The UI marks drags with setDragging, so the player cannot overwrite the thumb while
 * the user moves it. seekToFraction turns a bar fraction back into a player seek.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.Player
import androidx.media3.common.listenTo
import kotlin.math.abs

class SeekProgressState(
    private val player: Player,
) {
    private val progressFractionState = mutableFloatStateOf(0f)
    private val bufferedFractionState = mutableFloatStateOf(0f)
    private val seekableState = mutableStateOf(false)
    private val draggingState = mutableStateOf(false)
    private val positionState = mutableLongStateOf(0L)
    private val durationState = mutableLongStateOf(0L)

    /**
     * Setters write only the local state, not the player; the next refreshFromPlayer overwrites
     * them.
     */
    var progressFraction: Float
        get() = progressFractionState.floatValue
        set(value) {
            progressFractionState.floatValue = value
        }
    var bufferedFraction: Float
        get() = bufferedFractionState.floatValue
        set(value) {
            bufferedFractionState.floatValue = value
        }
    var position: Long
        get() = positionState.longValue
        set(value) {
            positionState.longValue = value
        }
    var duration: Long
        get() = durationState.longValue
        set(value) {
            durationState.longValue = value
        }
    var isSeekable: Boolean
        get() = seekableState.value
        set(value) {
            seekableState.value = value
        }
    val isDragging: Boolean
        get() = draggingState.value

    suspend fun observe() {
        // Fills the state once before waiting, so the bar is correct even if no event arrives.
        refreshFromPlayer()
        player.listenTo(
            Player.EVENT_PLAYBACK_STATE_CHANGED,
            Player.EVENT_POSITION_DISCONTINUITY,
            Player.EVENT_MEDIA_ITEM_TRANSITION,
            Player.EVENT_TIMELINE_CHANGED,
        ) { events ->
            if (!draggingState.value &&
                (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
                    events.contains(Player.EVENT_POSITION_DISCONTINUITY) ||
                    events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) ||
                    events.contains(Player.EVENT_TIMELINE_CHANGED))
            ) {
                refreshFromPlayer()
            }
        }
    }

    /**
     * Example: duration 200000 ms and fraction 0.5 give 100000; if the player is at 99950 the 50
     * ms gap is within 100 ms and no seek happens, which avoids redundant tiny seeks.
     */
    fun seekToFraction(fraction: Float) {
        val currentDuration = player.duration
        // Reads the player's own duration, not the cached one, and does nothing for unknown or
        // zero duration or non-seekable media.
        if (currentDuration <= 0L || !isSeekable) return

        val targetPosition = (fraction * currentDuration).toLong()
            .coerceIn(0L, currentDuration)
        if (abs(targetPosition - player.currentPosition) > 100L) {
            player.seekTo(targetPosition)
        }
    }

    fun setDragging(dragging: Boolean) {
        draggingState.value = dragging
    }

    fun refreshFromPlayer() {
        // A non-positive player duration, such as an unknown one, is stored as 0, which sends both
        // fractions to 0 below.
        duration = if (player.duration > 0L) player.duration else 0L
        position = player.currentPosition
        if (duration > 0L) {
            // Example: position 30000 ms of 120000 ms gives 0.25; clamping keeps a position past
            // the end at 1.
            progressFractionState.floatValue =
                (player.currentPosition.toDouble() / duration.toDouble()).toFloat().coerceIn(0f, 1f)
            bufferedFractionState.floatValue =
                (player.bufferedPosition.toDouble() / duration.toDouble()).toFloat().coerceIn(0f, 1f)
        } else {
            progressFractionState.floatValue = 0f
            bufferedFractionState.floatValue = 0f
        }
        seekableState.value = player.isCurrentMediaItemSeekable
    }
}
