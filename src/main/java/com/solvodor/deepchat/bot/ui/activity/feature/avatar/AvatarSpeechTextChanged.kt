/*
 * Wraps the view model's setTextFieldValue as a (TextFieldValue) -> Unit callback, forwarding each
 * value unchanged wherever a text-change lambda is expected.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.ui.text.input.TextFieldValue
import com.solvodor.deepchat.bot.vm.DigitalAvatarSpeechViewModel

class AvatarSpeechTextChanged(private val viewModel: DigitalAvatarSpeechViewModel) : Function1<TextFieldValue, Unit> {
    override fun invoke(value: TextFieldValue) {
        this.onTextChanged(value)
    }

    fun onTextChanged(it: TextFieldValue) {
        this.viewModel.setTextFieldValue(it)
    }
}
