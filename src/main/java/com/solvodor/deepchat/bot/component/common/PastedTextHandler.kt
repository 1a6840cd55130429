/*
 * Appends pasted text to the captured field value, truncates to maxLength and puts the cursor at
 * the end.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * readClipboardText 回调，捕获 value、onValueChange、maxLength，在剪贴板读取后把文本追加到输入框，并截断到 maxLength。
 */
class PastedTextHandler(
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val maxLength: Int,
) : (String) -> Unit {
    override fun invoke(pastedText: String) {
        // Example: "abc" plus "defg" with maxLength 5 gives "abcde"; characters past the limit are
        // dropped.
        val newText = (value.text + pastedText).take(maxLength)
        onValueChange(TextFieldValue(newText, TextRange(newText.length)))
    }
}
