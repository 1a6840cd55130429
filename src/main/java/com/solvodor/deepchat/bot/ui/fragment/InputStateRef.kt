/*
 * Text-field change listener that forwards every edited TextFieldValue, with its selection and
 * composition, to the view model's input state.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.ui.text.input.TextFieldValue
import com.solvodor.deepchat.bot.vm.ChatViewModel

internal class InputStateRef(
    private val viewModel: ChatViewModel
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        viewModel.setInputState(value)
    }
}
