/*
 * Supplies a no-argument callback that switches the view model into selection mode by calling
 * enterSelectionMode each time it runs.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to enter selection mode
 */
@Composable
private fun EnterSelectionModeAction(viewModel: TextToImageViewModel): () -> Unit {
    return {
        viewModel.enterSelectionMode()
    }
}
