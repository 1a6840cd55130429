/*
 * Design-time preview that stacks two MessageRow entries, one of type 1 and one of type 2, with no
 * cached node and streaming off, in a padded column.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.bean.Message
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VerticalSpacer

// 消息间距常量 (dp)
private const val MESSAGE_SPACING_DP = 16

@Composable
@Preview(backgroundColor = 0xFF19191B, showBackground = true)
fun ChatPreview() {
    val msg1 = Message(sessionId = "", type = 1, content = StringCipher.decrypt("", ""))
    val msg2 =
        Message(sessionId = "", type = 2, content = StringCipher.decrypt("", ""))
    // The 12dp padding matches the contentPadding of ChatMessageList.
    Column(modifier = Modifier.padding(12.dp)) {

        MessageRow(
            message = msg1,
            cachedNode = null,
            isStreamingActive = false,
            modifier = Modifier.fillMaxWidth()
        )
        // The 16dp gap matches the spacedBy spacing ChatMessageList puts between messages.
        VerticalSpacer(MESSAGE_SPACING_DP.dp)
        MessageRow(
            message = msg2,
            cachedNode = null,
            isStreamingActive = false,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
