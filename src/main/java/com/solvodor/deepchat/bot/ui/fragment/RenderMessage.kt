/*
 * Renders the body of a message and the animated AI avatar. `renderMessage` passes the message
 * text and its cached node to `messageBody`. `messageBody` draws either the node view or the plain
 * text, each followed by a red decrypted string. `breathingAvatar` keeps the avatar still unless
 * asked to pulse, and then drives scale and alpha from one infinite transition.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.Message
import ast.CachedNode
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.valnorix.compose.markdown.h

/** 渲染消息内容 */
@Composable
fun renderMessage(message: Message, cachedNode: CachedNode?) {
    // Only the content and the cached node are used from the message.
    val text = message.content
    messageBody(text,
        cachedNode,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * 头像：breathe 为 true 时缩放与透明度循环变化，否则保持原样
 */
@Composable
fun breathingAvatar(breathe: Boolean) {
    // The remembered value is keyed by `breathe`: a fixed (1, 1) pair when not breathing, or null
    // when breathing. A null sends control into the `run` block, which creates the transition.
    // When `breathe` turns false, that block leaves composition and the avatar snaps back to full
    // size and opacity.
    val (scale, alpha) = remember(breathe) {
        if (!breathe){
            Pair(1f, 1f)
        }else {
            null
        }
    } ?: run {
        val infiniteTransition =
            rememberInfiniteTransition(StringCipher.decrypt(
                "",
                ""
            ))
        // Scale goes 1.0 → 1.1 over 800 ms with easing and then reverses, so one grow-and-shrink
        // cycle takes 1600 ms. At the peak the 40dp avatar is drawn at 44dp.
        val scale by infiniteTransition.animateFloat(
            initialValue = 1.0f,
            targetValue = 1.1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 800,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                ),
                repeatMode = RepeatMode.Reverse
            ),
            label = StringCipher.decrypt(
                "",
                ""
            )
        )
        // Alpha goes 0.8 → 1.0 with the same timing and transition as scale, so the avatar is
        // brightest when it is largest.
        val alpha by infiniteTransition.animateFloat(
            initialValue = 0.8f,
            targetValue = 1.0f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 800, delayMillis = 0, easing = FastOutSlowInEasing
                ),
                repeatMode = RepeatMode.Reverse
            ),
            label = StringCipher.decrypt(
                "",
                ""
            )
        )
        // The delegated values are read here during composition, so this composable recomposes on
        // every animation frame while breathing.
        Pair(scale, alpha)
    }
    // The size is set before `scale`, and scaling only affects drawing, so the 40dp layout slot
    // never changes and neighbours do not move.
    Image(
        painter = painterResource(id = R.drawable.ic_deepseek_avatar),
        contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .scale(scale)
            .alpha(alpha)
    )
}

/**
 * 气泡内容：有节点时显示 markdown 视图和附加文本，否则显示纯文本
 */
@Composable
private fun messageBody(
    content: String,
    cachedNode: CachedNode?,
    modifier: Modifier = Modifier
) {
    // 以 cachedNode 为 key，节点变化时重建内容
    key(cachedNode) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a node present, `content` is not drawn. The node is passed to `h` along with
            // `APP_API_CLIENT`.
            if (cachedNode != null) {
                h(
                    cachedNode,
                    APP_API_CLIENT,
                    Modifier.fillMaxWidth()
                )
                // The red text sits on its own line under the node view, aligned to the end.
                Text(
                    text = StringCipher.decrypt(
                        "",
                        ""
                    ), modifier = Modifier.align(Alignment.End), color = Color.Red, fontSize = 14.sp
                )
            } else {
                // The red string is appended to the same annotated string, so it flows straight
                // after the last character of the content rather than on a new line.
                val annotatedString = buildAnnotatedString {
                    append(content)
                    withStyle(style = SpanStyle(color = Color.Red)) {
                        append(
                            StringCipher.decrypt(
                                "",
                                ""
                            )
                        )
                    }
                }
                // White is the base colour, and the red span style overrides it only for the
                // appended part.
                Text(
                    text = annotatedString,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }

        }
    }
}
