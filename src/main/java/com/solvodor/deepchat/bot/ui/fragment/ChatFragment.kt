/*
 * Renders one chat message as a bubble. MessageBubble wraps the content in BoxWithConstraints so
 * that MessageBubbleContent can cap the bubble width from the available space. The content then
 * picks one of five renderings in a fixed order: plain user text, a typing indicator, streaming
 * typewriter text, selectable rendered content, or text with a red suffix. The preview shows
 * RandomMessagesPanel rather than a bubble.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.Message
import node.CachedNode
import com.solvodor.deepchat.bot.StringCipher

@Preview
@Composable
fun ChatFragmentPreview() {
    RandomMessagesPanel { }
}

@Composable
fun MessageBubble(
    message: Message,
    cachedNode: CachedNode?,
    bubbleColor: Color,
    bubbleShape: RoundedCornerShape,
    isStreamingActive: Boolean,
    isLatestAiMessage: Boolean,
    isUserMessage: Boolean
) {
    // The constraints scope is passed down as `scope` so the content can read maxWidth without
    // opening its own BoxWithConstraints.
    BoxWithConstraints {
        MessageBubbleContent(
            isUserMessage = isUserMessage,
            bubbleColor = bubbleColor,
            bubbleShape = bubbleShape,
            isStreamingActive = isStreamingActive,
            isLatestAiMessage = isLatestAiMessage,
            message = message,
            cachedNode = cachedNode,
            scope = this
        )
    }
}

@Composable
fun MessageBubbleContent(
    isUserMessage: Boolean,
    bubbleColor: Color,
    bubbleShape: RoundedCornerShape,
    isStreamingActive: Boolean,
    isLatestAiMessage: Boolean,
    message: Message,
    cachedNode: CachedNode?,
    scope: BoxWithConstraintsScope
) {
    // 气泡最大宽度：用户消息为可用宽度的 80%，其他消息为 95%
    val maxBubbleWidth = scope.maxWidth * (if(isUserMessage) 0.8f else 0.95f)

    // Example: with 400dp available, a user bubble is capped at 320dp and any other bubble at
    // 380dp.
    Box(
        modifier = Modifier
            .widthIn(max = maxBubbleWidth)
            .background(
                color = bubbleColor,
                shape = bubbleShape
            )
            .then(
                if (!isUserMessage && isStreamingActive && isLatestAiMessage && !message.isComplete) {
                    Modifier.animateContentSize()
                } else {
                    Modifier
                }
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Branches are checked top to bottom, and the first match wins. For example, a latest AI
        // message with empty content shows the indicator even while streaming, because that check
        // comes before the typewriter branch. An empty AI message that is not the latest falls
        // through to the later branches.
        when {
            // 用户消息使用普通文本，支持自动换行
            isUserMessage -> {
                Text(
                    text = message.content,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontFamily = FontFamily.SansSerif
                )
            }

            // 正在等待首次响应内容
            message.content.isEmpty() && isLatestAiMessage -> {
                TypingIndicator()
            }

            // 正在流式输出内容
            isStreamingActive && isLatestAiMessage && !message.isComplete -> {
                // The revealed text is remembered per message id, so it carries over when content
                // grows during the stream, and it is shown instead of the raw content.
                val displayText = rememberTypewriterText(
                    messageId = message.id,
                    text = message.content
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = displayText,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily.SansSerif,
                        lineHeight = 20.sp
                    )
                    // The indicator sits at the end of the column below the partial text,
                    // signalling that more output is expected.
                    TypingIndicator(
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(top = 10.dp)
                    )
                }
            }

            // 内容已完整且类型为 2，使用可选择的容器渲染
            message.isComplete && message.type == 2 -> {
                SelectionContainer {
                    // Only completed messages of type 2 reach renderMessage, and cachedNode may be
                    // null here.
                    renderMessage(message, cachedNode)
                }
            }

            // 其他情况：正文后追加红色的附加文本
            else -> {
                // This covers completed messages of any type except 2, plus incomplete AI messages
                // that are not streaming or not the latest.
                val annotatedText = buildAnnotatedString {
                    // 追加主消息文本
                    append(message.content)

                    // 以红色样式追加附加文本
                    withStyle(style = SpanStyle(color = Color.Red)) {
                        // The decrypted string is appended after the body inside the red span, so
                        // it alone is red.
                        append(StringCipher.decrypt("", ""))
                    }
                }
                // The white color applies to the whole text, but the red span style overrides it
                // for the appended suffix.
                Text(
                    text = annotatedText,
                    modifier = Modifier.fillMaxWidth(), // Text 填满父容器
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily.SansSerif,
                    lineHeight = 20.sp
                )
            }
        }
    }
}
