/*
 * Forwards each text field edit, including the selection carried in the TextFieldValue, straight
 * to setInputText on the view model.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.ui.text.input.TextFieldValue
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel

internal class TextFieldChangeHandler(
    private val viewModel: TransformVideoViewModel
) : (TextFieldValue) -> Unit {
    fun onTextFieldChanged(value: TextFieldValue) {
        viewModel.setInputText(value)
    }

    /**
     * Keeps the function-type entry point thin so the named method holds the actual handling.
     */
    override fun invoke(p1: TextFieldValue) {
        onTextFieldChanged(p1)
    }

}
