/*
 * Builds one step of a guide flow as Compose UI, plus two reusable pieces: a toggleable option
 * button and a card with a gradient border. In GuidePage4, the title fades in first, and its
 * trailing lambda starts a coroutine that reveals both options together and then fades in the
 * action button. The button's Animatable alpha also decides whether it is enabled, so the next
 * step can only be reached once the reveal has finished. On first appearance the page fires a
 * tracking event and starts a network request.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.o
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppColors

@Composable
fun GuidePage4(
    modifier: Modifier = Modifier,
    onNextClick: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Both flags are set in the same step of the reveal coroutine, so the two options always start
    // fading in together.
    val optionVisible1 = remember { mutableStateOf(false) }
    val optionVisible2 = remember { mutableStateOf(false) }
    // This one value drives both the button's opacity and its enabled state, which ties
    // clickability to the end of the fade-in.
    val buttonAlpha = remember { Animatable(0f) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .onFirstVisible {
                o.a("", "").trackEvent()
                // The awaited result is discarded, so this coroutine only waits for the request to
                // finish; it is cancelled if the page leaves composition first.
                scope.launch {
                    NetRequestHelp.getGuide(7).await()
                }
            },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With visible fixed to true, the fadeIn plays once when the title first enters
        // composition.
        AnimatedVisibility(
            visible = true,
            enter = fadeIn(animationSpec = tween(400))
        ) {
            AnimatedTitle(
                title = o.a("", ""),
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp
                )
            ) {
                // Worked timing from when this lambda runs: options appear at 300 ms and fade over
                // 800 ms, so they finish at 1100 ms; the button then fades over 400 ms and is
                // fully opaque and clickable at about 1500 ms.
                scope.launch {
                    delay(300)
                    optionVisible1.value = true
                    optionVisible2.value = true
                    delay(800)
                    buttonAlpha.animateTo(
                        targetValue = 1f,
                        animationSpec = tween(400)
                    )
                }
            }
        }
        VerticalSpacer(height = 18.dp)
        AnimatedVisibility(
            visible = optionVisible1.value,
            enter = fadeIn(animationSpec = tween(800)),
            content = GuidePageComposables.page3AnimatedContent
        )
        VerticalSpacer(height = 10.dp)
        AnimatedVisibility(
            visible = optionVisible2.value,
            enter = fadeIn(animationSpec = tween(800)),
            content = GuidePageComposables.page4AnimatedContent
        )
        Text(
            modifier = Modifier
                .align(Alignment.End)
                .offset(x = (-46).dp, y = 10.dp),
            text = o.a("", ""),
            color = Color.White,
            fontSize = 14.sp
        )
        // The weighted spacer takes all leftover height, so the button sits near the bottom with a
        // 24 dp gap below it.
        Spacer(modifier = Modifier.weight(1f))
        GuideButton(
            modifier = Modifier.alpha(buttonAlpha.value),
            buttonText = o.a("", ""),
            enabled = buttonAlpha.value == 1f
        ) {
            onNextClick.invoke()
        }
        VerticalSpacer(height = 24.dp)
    }
}

@Composable
fun GuideOptionButton() {
    // Selection lives only inside this composable, so a parent cannot read it, and it resets
    // whenever the button leaves composition.
    var isSelected by remember {
        mutableStateOf(false)
    }
    // Only the container color animates, over 300 ms; the content color below switches instantly.
    val buttonColor by animateColorAsState(
        targetValue = if (isSelected) {
            AppColors.swatch35
        } else {
            AppColors.swatch40
        },
        animationSpec = tween(durationMillis = 300),
        label = o.a("", "")
    )

    FilledTonalButton(
        onClick = {
            isSelected = !isSelected
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = buttonColor,
            contentColor = if (isSelected) {
                AppColors.swatch23
            } else {
                AppColors.swatch12
            }
        ),
        content = GuidePageComposables.buttonLabel
    )
}

@Composable
fun GuideCard(content: @Composable () -> Unit) {
    // BoxWithConstraints exposes the box's size in pixels, which the gradient needs as its end
    // point.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        val width = constraints.maxWidth.toFloat()
        val height = constraints.maxHeight.toFloat()
        // The diagonal brush runs from the top-left corner to the bottom-right of the box. Keying
        // remember on both sizes rebuilds it only when the box size changes.
        val gradient = remember(width, height) {
            Brush.linearGradient(
                colorStops = arrayOf(
                    0f to Color(0xFFFE53BB),
                    0.33f to Color(0xFF9E95C4),
                    0.66f to Color(0xFF6AB9CA),
                    1f to Color(0xFF09FBD3)
                ),
                start = Offset(0f, 0f),
                end = Offset(width, height)
            )
        }

        // Border size 4dp 留空 24dp
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .border(
                    width = 4.dp,
                    brush = gradient,
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(
                    horizontal = 24.dp,
                    vertical = 28.dp
                ),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            content = { content() }
        )
    }
}
