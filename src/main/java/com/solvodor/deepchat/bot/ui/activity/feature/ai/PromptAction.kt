/*
 * Sets the input from a plain string by wrapping it in a fresh TextFieldValue, whose selection
 * defaults to TextRange.Zero.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to handle prompt updates
 */
@Composable
private fun PromptAction(viewModel: TextToImageViewModel): (String) -> Unit {
    // For "cat" the caret lands at offset 0, before the c, and any earlier composition range is
    // dropped.
    return { prompt ->
        viewModel.updateInputValue(TextFieldValue(prompt))
    }
}
