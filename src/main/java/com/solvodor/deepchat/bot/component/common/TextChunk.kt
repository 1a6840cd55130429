/*
 * Renders text with a typewriter effect. A character-animation state object is created once per
 * composition and drives the effect. Inside a coroutine it first lays the text out against the box
 * constraints and then reveals chunks one after another. Each revealed TextChunk is drawn as its
 * own Text at its measured pixel offset and fades in through AnimatedVisibility. The layout call
 * has to run before showText, and onComplete fires only after showText returns.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.StringCipher

/**
 * 一个使用字符逐字动画的打字机效果文本。
 *
 * @param text 要显示的文本
 * @param modifier 应用于文本容器的修饰符
 * @param typingSpeed 每个字符显示之间的延迟时间
 * @param textStyle 文本的样式
 * @param onComplete 当全部文本显示完毕后的回调
 * @param animationSpec 字符出现的动画规范
 */
@Composable
fun TypewriterText(
    text: String,
    modifier: Modifier = Modifier,
    typingSpeed: Long = 200L,
    textStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    ),
    animationSpec: EnterTransition = fadeIn(
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearEasing
        ),
        initialAlpha = 0f
    ),
    onComplete: () -> Unit = {}
) {
    val textMeasurer = rememberTextMeasurer()
    // remember has no keys, so the first textStyle stays as defaultTextStyle for the life of this
    // composable. Later style changes reach the state only through layoutText.
    val characterAnimationState = remember {
        CharacterByCharacterAnimationState(
            textMeasurer = textMeasurer,
            defaultTextStyle = textStyle
        )
    }

    val density = LocalDensity.current

    // 在可用空间中布局文本并启动动画
    BoxWithConstraints(modifier = modifier) {
        with(characterAnimationState) {
            // Keyed on text, style and constraints, so a change to any of them cancels the running
            // reveal and restarts both layout and reveal from the start.
            LaunchedEffect(text, textStyle, constraints) {
                // 在任何动画发生之前，将文本布局为所有不可见。
                layoutText(
                    text = text,
                    style = textStyle,
                    constraints = constraints,
                )

                // 开始逐个显示字符。
                showText(delayBetweenChunksMillis = typingSpeed)
                // Reached only if showText finishes normally. If the effect is cancelled by a key
                // change or by leaving composition, the callback is skipped.
                onComplete()
            }

            // 容器大小应该占据布局文本的完整大小。
            val chunkSize = this.size
            // Turns the pixel size of the laid-out text into dp, so the Box reserves the full area
            // before any character shows and the layout does not grow as chunks appear.
            val boxSize = remember(density, chunkSize) {
                with(density) {
                    DpSize(chunkSize.width.toDp(), chunkSize.height.toDp())
                }
            }
            Box(
                modifier = Modifier.size(boxSize),
                contentAlignment = Alignment.TopStart
            ) {
                // 逐个渲染每个字符。
                shownChunksView.forEachIndexed { index, textChunk ->
                    // 维护动画可见性的局部状态。
                    val visibleState = remember(index) {
                        // Starting at false with a target of true makes each chunk play its enter
                        // animation once, when it is first composed. Keying on index keeps each
                        // chunk's state across recompositions while the list grows.
                        MutableTransitionState(false).apply {
                            // 一旦创建转换状态，转换状态将在可见性设置为 true 后为 true。
                            targetState = true
                        }
                    }
                    // With ExitTransition.None, a chunk that leaves the list disappears at once,
                    // with no exit animation.
                    AnimatedVisibility(
                        visibleState = visibleState,
                        modifier = Modifier.offset {
                            // 字符位置取整为像素偏移
                            IntOffset(textChunk.offset.x.toInt(), textChunk.offset.y.toInt())
                        },
                        enter = animationSpec,
                        exit = ExitTransition.None,
                    ) {
                        // Uses the state object's textStyle rather than the parameter, so drawn
                        // characters use the same style as the layout pass that placed them.
                        Text(
                            text = textChunk.text,
                            style = characterAnimationState.textStyle,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun typewriterTextPreview() {
    val text = StringCipher.decrypt(
        data = "",
        key = "",
    )
    // The preview uses black text, so it stays readable on a light preview background, unlike the
    // white default.
    val textStyle = TextStyle(Color.Black, 20.sp)
    val animationSpec = fadeIn(
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearEasing
        ),
        initialAlpha = 0f
    )

    TypewriterText(
        text = text,
        typingSpeed = 50L,
        textStyle = textStyle,
        animationSpec = animationSpec,
        onComplete = {

        }
    )
}

/**
 * offset is in pixels relative to the Box's top-left corner. When applied it is truncated with
 * toInt, so an x of 12.7 draws at 12.
 */
data class TextChunk(val text: String, val offset: Offset)
