/*
 * Shows a typing indicator of three dots that fade in and out one after another. A single infinite
 * transition drives three alpha animations that differ only in their start delay. The previews
 * show the indicator inside an assistant-style bubble and the chat input bar in a fixed state.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.ChatBar

@Composable
fun TypingIndicator(
    modifier: Modifier = Modifier,
    dotColor: Color = Color.White,
    dotSize: Dp = 6.dp,
    dotSpacing: Dp = 4.dp
) {
    // One transition drives all three dots, so their animations run on the same clock.
    val transition = rememberInfiniteTransition(label = StringCipher.decrypt("", ""))

    // 三个点，错峰透明度变化
    val durations = listOf(0, 150, 300)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The loop runs 3 times to match the three entries in `durations`. Changing the dot count
        // means changing both.
        for (index in 0 until 3) {
            // Each dot fades 0.3 → 1.0 over 450 ms after waiting its delay from `durations` (0,
            // 150 or 300 ms), then reverses. The label includes the index so each animation is
            // named separately.
            val alpha by transition.animateFloat(
                initialValue = 0.3f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 450,
                        delayMillis = durations[index],
                        easing = FastOutSlowInEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ), label = "dot$index"
            )
            // `alpha` comes before `background`, so the faded opacity applies to the dot's fill.
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .alpha(alpha)
                    .background(
                        color = dotColor,
                        shape = CircleShape
                    )
            )
            // Spacers go only between dots, never after the last. With the defaults the row is 3 ×
            // 6 + 2 × 4 = 26dp wide.
            if (index != 2) Spacer(modifier = Modifier.width(dotSpacing))
        }
    }
}

@Composable
@Preview
fun TypingIndicatorPreview() {
    // Reuses the assistant bubble shape and dark fill of `ClickableLabel`, so the preview matches
    // how the indicator looks in a chat bubble.
    Box(
        modifier = Modifier
            .background(color = Color(0xFF19191B), shape = assistantBubbleShape)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        TypingIndicator()
    }
}

@Composable
@Preview(
    showBackground = true,
    backgroundColor = 4280492838L,
    showSystemUi = false
)
/**
 * Renders `ChatBar` with a rounded top, a 1dp top border and fixed flags: not VIP, a message count
 * of 10, and sending enabled.
 */
fun ChatInputPreview() {
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    // `onValueChange` ignores its input and never writes back, so the preview always shows this
    // initial value.
    var inputValue by remember { mutableStateOf(TextFieldValue(StringCipher.decrypt("", ""))) }
    ChatBar(
        value = inputValue,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(0xFF1D1D1D), shape = shape)
            .topBorder(
                1.dp,
                Color(0xFF3D3D3D), shape = shape
            )
            .padding(16.dp),
        onValueChange = { },
        isVip = false,
        messageCount = 10,
        sendEnabled = true,
        onCancel = { },
        onSend = { }
    )
}
