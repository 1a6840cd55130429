/*
 * Renders the third onboarding page: a title, a card with a gradient border whose four option
 * slots appear one after another, and a continue button that fades in last. GuidePage3 owns all
 * the animation state (borderAlpha, the four option flags and buttonAlpha) and passes it down to
 * PreferenceOptions, which only reads it. Control starts when AnimatedTitle calls onComplete,
 * which flips startAnimation and restarts the LaunchedEffect that runs the timed sequence. When
 * the page first becomes visible, it fires a tracking event and launches a guide request.
 * GuideTextAndButton pairs a TypingText line with a button that toggles its own local selection.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.AppColors

/**
 * 引导页第三页（偏好风格选择页）组件，展示响应偏好设置选项。
 * @param modifier 用于控制容器布局。
 * @param onNextClick 点击底部按钮后的跳转回调。
 */
@Composable
fun GuidePage3(
    modifier: Modifier = Modifier,
    onNextClick: () -> Unit    ,
) {
    val titleText = StringCipher.decrypt("", "")
    val coroutineScope = rememberCoroutineScope()
    // Stays false until the title reports completion, and the shown code never sets it back to
    // false, so the reveal sequence runs at most once while this page stays in composition.
    var startAnimation by remember { mutableStateOf(false) }
    // Starts at 0, so the whole card, border and contents alike, stays invisible until step 2 of
    // the sequence.
    val borderAlpha = remember { Animatable(0f) }
    // These are passed as state holders rather than delegated vars, so PreferenceOptions can read
    // .value itself.
    val option1Visible = remember { mutableStateOf(false) }
    val option2Visible = remember { mutableStateOf(false) }
    val option3Visible = remember { mutableStateOf(false) }
    val option4Visible = remember { mutableStateOf(false) }
    // Drives both the button's opacity and whether it is enabled.
    val buttonAlpha = remember { Animatable(0f) }
    // Keyed on startAnimation: the first run sees false and does nothing, and flipping it to true
    // cancels that run and starts this one. Timeline from title completion: option 1 shows at
    // about 1000 ms, option 2 at 1500, option 3 at 2000 and option 4 at 2500. The button starts
    // fading at about 3300 ms and is fully visible at 3700. Leaving composition cancels the
    // sequence part way through.
    LaunchedEffect(startAnimation) {
        if (startAnimation) {
            // 1. 展示标题后停顿一小段
            delay(400)

            // 2. 边框渐显
            borderAlpha.animateTo(1f, animationSpec = tween(400))

            // 3. 框内容逐个渐显
            delay(200)
            option1Visible.value = true

            delay(500)
            option2Visible.value = true

            delay(500)
            option3Visible.value = true

            delay(500)
            option4Visible.value = true

            delay(800) // 展示完所有文本后再出按钮
            buttonAlpha.animateTo(1f, animationSpec = tween(400))
        }
    }
    val buttonText = StringCipher.decrypt("", "")
    Column(
        modifier = modifier
            .fillMaxSize()
            .onFirstVisible {
                // 埋点并请求引导接口。
                StringCipher.decrypt("", "").trackEvent()
                // The launch uses the composition-bound scope, so leaving the page cancels the
                // request. The awaited result is discarded here.
                coroutineScope.launch { NetRequestHelp.getGuide(6).await() }
            },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title
        AnimatedVisibility(
            visible = true,
            enter = fadeIn(tween(400)),
        ) {
            // visible is always true, so the fade-in plays only on first appearance.
            AnimatedTitle(
                title = titleText,
                textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
                onComplete = { startAnimation = true },
            )
        }

        VerticalSpacer(18.dp)

        // Preference Options 卡片容器与分段动画。
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(450.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Passing the BoxWithConstraints scope lets PreferenceOptions read the box's measured
            // constraints (full width, 450.dp tall) to size its gradient.
            PreferenceOptions(
                borderAlpha,
                option1Visible,
                option2Visible,
                option3Visible,
                option4Visible,
                this
            )

        }
        Spacer(modifier = Modifier.weight(1f, false))
        // Clicks are ignored until the tween has reached exactly 1f, which is its end value. This
        // keeps the user from advancing while the button is still fading in.
        GuideButton(
            buttonText = buttonText,
            modifier = Modifier.alpha(buttonAlpha.value),
            enabled = buttonAlpha.value == 1f,
                        onClick = onNextClick,
        )
        VerticalSpacer(24.dp)
    }
}

/**
 * 偏好风格选项卡片逻辑。
 */
@Composable
private fun PreferenceOptions(
    borderAlpha: Animatable<Float, AnimationVector1D>,
    option1Visible: MutableState<Boolean>,
    option2Visible: MutableState<Boolean>,
    option3Visible: MutableState<Boolean>,
    option4Visible: MutableState<Boolean>,
    boxConstraintsScope: BoxWithConstraintsScope,
) {
    // Constraints are in pixels and belong to the outer box, not the inset card. The gradient
    // therefore runs diagonally from the box's top-left corner to its bottom-right corner, and it
    // is rebuilt only when that size changes.
    val maxWidthPx = with(boxConstraintsScope) { constraints.maxWidth.toFloat() }
    val maxHeightPx = with(boxConstraintsScope) { constraints.maxHeight.toFloat() }
    val animatedBorderBrush = remember(maxWidthPx, maxHeightPx) {
        Brush.linearGradient(
            0f to Color(0xFFFE53BB), 0.33f to Color(0xFF9E95C4), 0.66f to Color(0xFF6AB9CA), 1f to Color(0xFF09FBD3),
            start = Offset(0f, 0f),
            end = Offset(maxWidthPx, maxHeightPx)
        )
    }
    // Modifier order matters here. The outer padding insets the card. Alpha then fades the border
    // and the content together. The border is drawn on that inset region. The inner padding keeps
    // content clear of the 4.dp stroke. Scrolling is applied last, so content that grows past the
    // 450.dp box scrolls inside the border.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .alpha(borderAlpha.value)
            .border(width = 4.dp, animatedBorderBrush, RoundedCornerShape(24.dp))
            .padding(horizontal = 24.dp, vertical = 28.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // AnimatedVisibility takes up no space until its flag turns true, so each slot that
        // appears pushes the footer text further down.
        AnimatedVisibility(
            visible = option1Visible.value,
            enter = fadeIn(tween(400)),
            content = GuideAnimations.enterPageThree,
        )
        AnimatedVisibility(
            visible = option2Visible.value,
            enter = fadeIn(tween(400)),
            content = GuideAnimations.enterPageThreeAlt,
        )

        AnimatedVisibility(
            visible = option3Visible.value,
            enter = fadeIn(tween(400)),
            content = GuideAnimations.exitPageThree,
        )
        AnimatedVisibility(
            visible = option4Visible.value,
            enter = fadeIn(tween(400)),
            content = GuideAnimations.exitPageThreeAlt,
        )

        // This text is always present, apart from the card's overall alpha, and it is aligned to
        // the card's right edge.
        Text(
            text = StringCipher.decrypt("", ""),
            fontSize = 14.sp,
            color = Color.White,
            modifier = Modifier.align(Alignment.End),
        )
    }
}

/**
 * 单个选项按钮与提示文本组合组件。
 * @param text 提示文案内容。
 */
@Composable
internal fun GuideTextAndButton(text: String) {
    // Selection is local to each instance and is never reported to a caller. Each tap flips it.
    var isSelected by remember { mutableStateOf(false) }
    // The container color animates over 300 ms, while the content color below switches instantly.
    val containerColor by animateColorAsState(
        targetValue = if (isSelected) AppColors.swatch35 else AppColors.swatch40,
        animationSpec = tween(300),
        label = StringCipher.decrypt("", ""),
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TypingText(
            text = text,
            modifier = Modifier.align(Alignment.Start),
            onTypingComplete = {},
        )

        // The horizontal padding comes after the fixed height and the full width, so the button
        // sits 28.dp in from each side.
        FilledTonalButton(
            onClick = {
                isSelected = !isSelected
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .padding(horizontal = 28.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = containerColor,
                contentColor = if (isSelected) AppColors.swatch23 else AppColors.swatch12,
            ),
            content = GuideAnimations.buttonText,
        )
    }
}
