/*
 * Result object for a Compose lifecycle resume/pause effect whose pause or dispose callback does
 * no work, keeping the given scope reference.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class PauseOrDisposeEffectResult(private val scope: LifecycleResumePauseEffectScope) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Nothing to do on pause or dispose
    }
}
