/*
 * Supplies the result of a Compose resume/pause lifecycle effect whose callback does nothing when
 * the lifecycle pauses or the effect is disposed.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class PauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
    }
}
