package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to toggle the selection for the given value
 */
@Composable
private fun NegativePromptAction(viewModel: TextToImageViewModel): (String) -> Unit {
    return { negativePrompt ->
        viewModel.toggleSelection(negativePrompt)
    }
}
