/*
 * Supplies a no-argument callback that leaves selection mode, running only the view model's
 * exitSelectionMode on each call.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to exit selection mode
 */
@Composable
private fun ExitSelectionModeAction(viewModel: TextToImageViewModel): () -> Unit {
    return {
        viewModel.exitSelectionMode()
    }
}
