/*
 * Draws one chat message row, choosing side, bubble colour and bubble shape from whether
 * `message.type` is 1. Non-user rows put an avatar and a 12dp gap before the bubble.
 * `MessageBubble` then draws the bubble with those choices plus the raw streaming flags. The two
 * shared bubble shapes are also used by the clickable label and the typing preview.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.Message
import cache.CachedNode
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer

/**
 * Only the top-start corner is tight (4dp against 20dp), so for a left-aligned bubble the sharp
 * corner sits next to the avatar.
 */
val assistantBubbleShape =
    RoundedCornerShape(topStart = 4.dp, topEnd = 20.dp, bottomStart = 20.dp, bottomEnd = 20.dp)

/**
 * Mirror of the assistant shape, with the tight corner at top-end. `MessageRow` gives it to user
 * messages, which are aligned to the end.
 */
val botBubbleShape =
    RoundedCornerShape(topStart = 20.dp, topEnd = 4.dp, bottomStart = 20.dp, bottomEnd = 20.dp)

private fun emptyAction() = Unit

private fun ignoreString(value: String) = Unit

fun ignoreTextFieldValue(value: TextFieldValue) = Unit

/**
 * Draws a single tappable bubble in the assistant shape on a dark background. A tap passes the
 * same message string back through `onMessageClick`, and the whole padded bubble responds.
 */
@Composable
fun ClickableLabel(
    message: String,
    modifier: Modifier = Modifier,
    onMessageClick: (String) -> Unit
) {
    Box(
        modifier = modifier
            .background(Color(0xFF19191B), assistantBubbleShape)
            // Clickable without a ripple indication.
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onMessageClick(message) }
                )
            }
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // `LineBreak.Paragraph` with `Hyphens.Auto` spreads long text more evenly across lines and
        // lets words be hyphenated at a break.
        Text(
            text = message,
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif,
            style = TextStyle(
                lineBreak = LineBreak.Paragraph,
                hyphens = Hyphens.Auto,
            )
        )
    }
}

@Composable
fun MessageRow(
    message: Message,
    cachedNode: CachedNode?,
    modifier: Modifier = Modifier,
    isStreamingActive: Boolean,
    isLatestAiMessage: Boolean = false,
) {
    // Only type 1 counts as a user message. Any other type value is drawn as an AI message.
    val isUserMessage = message.type == 1
    // User bubbles are light (`D9E1FF`) and all others dark (`232326`), so the text colour
    // `MessageBubble` picks has to suit both.
    val bubbleColor = if (isUserMessage) Color(0xFFD9E1FF) else Color(0xFF232326)
    val bubbleShape = if (isUserMessage) botBubbleShape else assistantBubbleShape
    val horizontalArrangement = if (isUserMessage) Arrangement.End else Arrangement.Start

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // Only AI messages show the avatar; it breathes while the latest reply is still empty.
        if (!isUserMessage) {
            // Breathing needs all three conditions. As soon as the first character of the streamed
            // reply arrives, the content is no longer empty and the avatar stops.
            breathingAvatar(
                breathe = isStreamingActive && isLatestAiMessage && message.content.isEmpty()
            )
            HorizontalSpacer(12.dp)
        }

        // The bubble receives both the derived colour and shape and the raw flags, so it can also
        // react to streaming state itself.
        MessageBubble(
            message = message,
            cachedNode = cachedNode,
            bubbleColor = bubbleColor,
            bubbleShape = bubbleShape,
            isStreamingActive = isStreamingActive,
            isLatestAiMessage = isLatestAiMessage,
            isUserMessage = isUserMessage,
        )
    }
}
