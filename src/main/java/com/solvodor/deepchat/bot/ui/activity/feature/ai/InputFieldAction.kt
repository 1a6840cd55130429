/*
 * Forwards every text field edit to the view model as the whole TextFieldValue, so the selection
 * and composition ranges travel with the text.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to handle input field changes
 */
@Composable
private fun InputFieldAction(viewModel: TextToImageViewModel): (TextFieldValue) -> Unit {
    return { value ->
        viewModel.updateInputValue(value)
    }
}
