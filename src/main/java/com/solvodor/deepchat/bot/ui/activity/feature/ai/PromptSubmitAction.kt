/*
 * Replaces the input with a submitted string, building a new TextFieldValue from it rather than
 * keeping the old one.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to update the prompt
 */
@Composable
private fun PromptSubmitAction(viewModel: TextToImageViewModel): (String) -> Unit {
    // The old selection is lost, so for "hello" the selection becomes TextRange(0, 0).
    return { prompt ->
        viewModel.updateInputValue(TextFieldValue(prompt))
    }
}
