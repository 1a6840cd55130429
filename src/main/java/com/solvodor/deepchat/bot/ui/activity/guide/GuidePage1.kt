/*
 * Plays a timed intro guide page in which a title animates in, a gradient-bordered panel fades in,
 * seven decrypted messages type out one after another, and finally a next button fades in and
 * becomes clickable. The sequence is driven by callbacks: the title's completion starts the border
 * fade and reveals message 0, each message's typing completion writes its index into
 * currentCompletedIndex, and a LaunchedEffect keyed on that index reveals the next message or the
 * button. When the page first becomes visible it also records a tracking event and requests guide
 * data. TypingText renders one message row with an avatar and typewriter text.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.TypewriterText
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GuidePage1(
    modifier: Modifier = Modifier,
    onNextClick: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // 创建边框透明度动画
    val borderAlpha = remember { Animatable(0f) }

    // 创建每条消息的可见性状态
    val messageVisible = remember {
        // One visibility flag per message; the count must match the size of texts, because the
        // flags are indexed by the same position as the texts in the loop below.
        List(7) { mutableStateOf(false) }
    }

    // 按钮透明度动画
    val buttonAlpha = remember { Animatable(0f) }

    // 记录当前完成打字的消息索引
    val currentCompletedIndex = remember { mutableIntStateOf(-1) }

    // 正文列表
    val texts = remember {
        listOf(
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", "")
        )
    }

    // 获取当前完成打字的消息索引
    val completedIndex = currentCompletedIndex.intValue

    // 当上一个消息完成打字时，显示下一条
    LaunchedEffect(completedIndex) {
        // Starts at -1, which matches no branch, so nothing is revealed until the first message
        // finishes typing. For example, when message 2 completes, the index becomes 2, the effect
        // restarts, and after 200 ms message 3 is shown.
        when (currentCompletedIndex.intValue) {
            // 第一条消息完成，显示第二条
            0 -> {
                delay(200)
                messageVisible[1].value = true
            }
            // 第二条消息完成，显示第三条
            1 -> {
                delay(200)
                messageVisible[2].value = true
            }
            // 第三条消息完成，显示第四条
            2 -> {
                delay(200)
                messageVisible[3].value = true
            }
            // 第四条消息完成，显示第五条
            3 -> {
                delay(200)
                messageVisible[4].value = true
            }
            // 第五条消息完成，显示第六条
            4 -> {
                delay(200)
                messageVisible[5].value = true
            }
            // 第六条消息完成，显示第七条消息
            5 -> {
                delay(200)
                messageVisible[6].value = true
            }
            // 第七条消息完成，显示按钮
            6 -> {
                // The last message's completion fades the button from 0 to 1 over 1000 ms after a
                // 300 ms pause; the button's enabled check depends on this animation reaching
                // exactly 1f.
                delay(300)
                buttonAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(1000)
                )
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .onFirstVisible {
                // Runs once, when the column first becomes visible: it sends a tracking event and
                // launches the guide request in the composition-scoped coroutine scope, so the
                // request is cancelled if the page leaves composition.
                StringCipher.decrypt("", "").trackEvent()
                coroutineScope.launch {
                    val response = NetRequestHelp.getGuide(4)
                    response.await()
                }
            },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedVisibility(
            visible = true,
            // 淡入效果，持续400毫秒
            enter = fadeIn(animationSpec = tween(400))
        ) {
            val buttonText = StringCipher.decrypt("", "")

            // The title's completion callback is the entry point of the whole sequence: wait 400
            // ms, fade the border in over 400 ms, wait 100 ms, then reveal the first message.
            AnimatedTitle(
                title = buttonText,
                onComplete = {
                    coroutineScope.launch {
                        delay(400)
                        // 开始边框显示动画
                        borderAlpha.animateTo(
                            targetValue = 1f,
                            animationSpec = tween(400)
                        )
                        delay(100)
                        messageVisible[0].value = true
                    }
                }
            )
        }

        VerticalSpacer(18.dp)

        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(450.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // The constraints are in pixels, so the gradient runs diagonally from the top-left to
            // the bottom-right corner of this 450 dp tall, full-width box.
            val widthPx = constraints.maxWidth.toFloat()
            val heightPx = constraints.maxHeight.toFloat()

            // Keyed on the size so the brush is rebuilt only when the box dimensions change, not
            // on every recomposition caused by the animations.
            val gradientBrush = remember(widthPx, heightPx) {
                Brush.linearGradient(
                    colorStops = arrayOf(
                        0.00f to Color(0xFFFE53BB),
                        0.33f to Color(0xFF9E95C4),
                        0.66f to Color(0xFF6AB9CA),
                        1.00f to Color(0xFF09FBD3)
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(widthPx, heightPx)
                )
            }

            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .alpha(borderAlpha.value)
                    .border(
                        width = 4.dp,
                        brush = gradientBrush,
                        shape = RoundedCornerShape(24.dp),
                    )
                    .padding(horizontal = 24.dp, vertical = 28.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp, alignment = Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each message is wrapped in its own AnimatedVisibility tied to its flag. Its
                // typing callback reports its index, which is how the next step of the sequence is
                // triggered.
                texts.forEachIndexed { index, text ->
                    AnimatedVisibility(
                        visible = messageVisible[index].value,
                        enter = fadeIn(animationSpec = tween(400))
                    ) {
                        TypingText(
                            text = text,
                            onTypingComplete = {
                                currentCompletedIndex.intValue = index
                            }
                        )
                    }
                }
            }
        }

        // The weight takes up the remaining vertical space, pushing the button toward the bottom
        // above the final spacer.
        Spacer(modifier = Modifier.weight(1f))

        // 下一步按钮
        GuideButton(
            buttonText = StringCipher.decrypt("", ""),
            modifier = Modifier.alpha(buttonAlpha.value),
            enabled = buttonAlpha.value == 1f,
            onClick = onNextClick
        )

        VerticalSpacer(24.dp)
    }
}

/**
 * Shows one guide message as a row with a fixed 32 dp avatar followed by white 14 sp medium text
 * typed out by TypewriterText. The caller's onTypingComplete is passed straight through as
 * TypewriterText's onComplete, so it runs whenever that component reports the end of typing.
 */
@Composable
fun TypingText(
    text: String,
    modifier: Modifier = Modifier,
    onTypingComplete: () -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_deepseek_avatar),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )

        TypewriterText(
            text = text,
            typingSpeed = 80L,
            textStyle = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ),
            // 淡入效果，使用线性缓动，持续300ms
            animationSpec = fadeIn(animationSpec = tween(300, easing = LinearEasing)),
            onComplete = onTypingComplete
        )
    }
}
