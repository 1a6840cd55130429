/*
 * Player release callback for a Compose DisposableEffect: when the effect leaves composition or
 * its keys change, dispose releases the wrapped ExoPlayer.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerReleaseEffect1(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
