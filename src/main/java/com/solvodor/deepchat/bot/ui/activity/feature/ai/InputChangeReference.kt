/*
 * Passes each text-field change to the view model's setInputText, so the view model can act as a
 * (TextFieldValue) -> Unit callback.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.ui.text.input.TextFieldValue
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel

internal class InputChangeReference(val viewModel: TransformVideoViewModel) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        viewModel.setInputText(it)
    }
}
