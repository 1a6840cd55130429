/*
 * Draws the chat's input row. The caller owns the TextFieldValue and decides when sending is
 * allowed; this composable only reports edits, focus and send requests back through its callbacks.
 * The keyboard's send action and the send button both go through one guarded lambda.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R

/**
 * The chat's input bar: a text field, the count of free messages for users who are not VIP, and a
 * send button (or the keyboard's send action) that hands the typed text on while sending is enabled.
 * [onCancel] runs when the field takes the focus.
 */
@Composable
fun ChatBar(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit,
    isVip: Boolean,
    messageCount: Int,
    sendEnabled: Boolean,
    onCancel: () -> Unit,
    onSend: (String) -> Unit
) {
    // Because both send paths share this lambda, the keyboard's Send key is ignored just like the
    // disabled button when sendEnabled is false. Only the plain text is handed on, without
    // selection or composition.
    val send = { if (sendEnabled) onSend(value.text) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the field all the width left after the counter and the button; the text
        // grows to at most five lines and then scrolls inside the field.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { if (it.isFocused) onCancel() },
            textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
            cursorBrush = SolidColor(Color.White),
            maxLines = 5,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { send() })
        )
        if (!isVip) {
            Text(text = messageCount.toString(), color = Color(0xFF8E8E93), fontSize = 12.sp)
        }
        // enabled blocks clicks, and the alpha below only shows that state; the keyboard path
        // relies on the check in send instead.
        IconButton(onClick = send, enabled = sendEnabled) {
            Image(
                painter = painterResource(R.drawable.ic_send),
                contentDescription = null,
                modifier = Modifier.alpha(if (sendEnabled) 1f else 0.4f)
            )
        }
    }
}
