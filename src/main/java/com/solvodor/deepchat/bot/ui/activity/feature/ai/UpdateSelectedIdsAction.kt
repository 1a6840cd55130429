/*
 * Gives a no-argument callback that, each time it is invoked, asks the view model to select all
 * messages.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to update selected message IDs
 */
@Composable
private fun UpdateSelectedIdsAction(viewModel: TextToImageViewModel): () -> Unit {
    return {
        viewModel.selectAllMessages()
    }
}
