/*
 * Lifecycle effect result whose cleanup clears the view model's selection, so the selection is
 * reset whenever the screen pauses or the effect leaves composition.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import com.solvodor.deepchat.bot.vm.ProfileViewModel

class ResetSelectionOnPause(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: ProfileViewModel
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        viewModel.resetSelection()
    }

}
