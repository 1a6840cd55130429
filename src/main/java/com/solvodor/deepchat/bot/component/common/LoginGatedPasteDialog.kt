/*
 * After the optional rapid-click and launch-count gates, asks pasteFromClipboard to read the
 * clipboard and hands the text to a PastedTextHandler, which appends it and caps it at maxLength.
 */
package com.solvodor.deepchat.bot.component.common

import android.content.Context

import androidx.compose.ui.text.input.TextFieldValue

import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.utils.ext.pasteFromClipboard
import com.daldero.module.user.ui.LoginWXActivity

/**
 * 检查通过后读取剪贴板，把内容追加到输入框。
 */
class LoginGatedPasteDialog(
    private val checkRapid: Boolean,
    private val requireLogin: Boolean,
    private val context: Context,
    private val value: TextFieldValue,
    private val onValueChange: (TextFieldValue) -> Unit,
    private val maxLength: Int,
) : () -> Unit {
    override fun invoke() {
        if (checkRapid && isRapidClick()) return
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.launch()
            return
        }
        // The handler gets value as it was when this object was built, not as it is when the paste
        // arrives.
        context.pasteFromClipboard(onPaste = PastedTextHandler(value, onValueChange, maxLength))
    }
}
