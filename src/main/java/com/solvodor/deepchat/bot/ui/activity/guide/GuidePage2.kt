/*
 * Builds the second onboarding page, where a title, a bordered box with gender and age prompts,
 * and a next button are revealed one after another. Each stage's completion callback launches a
 * coroutine in the page's shared scope. That coroutine flips a MutableState or animates an
 * Animatable that gates the next stage. The order is title, then box border and gender options,
 * then the age wheel, then the button. The button only accepts clicks after its fade-in completes.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.composeunstyled.Text
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.utils.ext.trackEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds all reveal state here and passes it down, because GuideBoxContent and GuideButton each
 * read state that a sibling section writes.
 */
@Composable
fun GuidePage2(
    modifier: Modifier = Modifier,
    onNextClick: () -> Unit
) {
    val userAgeVisible = remember { mutableStateOf(false) }
    val userGenderVisible = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Both alphas start at 0, so the box border and the next button are invisible until their
    // stage animates them to 1.
    val borderAlpha = remember { Animatable(0f) }
    val buttonAlpha = remember { Animatable(0f) }

    // onFirstVisible runs onGuideEntered when the page first becomes visible, not on every
    // recomposition.
    Column(
        modifier = modifier
            .fillMaxSize()
            .onFirstVisible { onGuideEntered(coroutineScope) },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Visibility is constant true here; the wrapper exists mainly to supply the
        // AnimatedVisibilityScope receiver that GenderLabelSection requires.
        AnimatedVisibility(
            true,
            enter = fadeIn(animationSpec = tween(400)),
        ) {
            GenderLabelSection(
                coroutineScope = coroutineScope,
                borderAlpha = borderAlpha,
                userGenderVisible = userGenderVisible,
            )
        }

        VerticalSpacer(18.dp)

        // The fixed 450dp height bounds the constraints that GuideBoxContent reads for its
        // gradient and for positioning its overlay text.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(450.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            GuideBoxContent(
                borderAlpha = borderAlpha,
                userGenderVisible = userGenderVisible,
                userAgeVisible = userAgeVisible,
                coroutineScope = coroutineScope,
                buttonAlpha = buttonAlpha,
            )
        }

        // The weighted spacer takes all leftover height, which pushes the button toward the bottom
        // of the page.
        Spacer(modifier = Modifier.weight(1f))

        // Reading buttonAlpha.value here recomposes the button on each animation frame. Since
        // enabled compares for exactly 1f, clicks only work once AgeSection's tween has fully
        // ended.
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
 * Lays out the gradient-bordered card that holds the gender and age sections, plus a text anchored
 * to the box's bottom-end corner.
 */
@Composable
private fun BoxWithConstraintsScope.GuideBoxContent(
    borderAlpha: Animatable<Float, AnimationVector1D>,
    userGenderVisible: MutableState<Boolean>,
    userAgeVisible: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    buttonAlpha: Animatable<Float, AnimationVector1D>,
) {
    val maxWidthPx = constraints.maxWidth.toFloat()
    val maxHeightPx = constraints.maxHeight.toFloat()
    // The gradient runs diagonally across the whole box, for example 0,0 to 1080,1350 px, not just
    // the padded card. It is rebuilt only when the constraint size changes.
    val borderBrush = remember(maxWidthPx, maxHeightPx) {
        Brush.linearGradient(
            0f to Color(0xFFFE53BB),
            0.33f to Color(0xFF9E95C4),
            0.66f to Color(0xFF6AB9CA),
            1f to Color(0xFF09FBD3),
            start = Offset.Zero,
            end = Offset(maxWidthPx, maxHeightPx)
        )
    }

    // The alpha modifier comes before border and content, so the border and both sections stay
    // hidden together until borderAlpha rises.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .alpha(borderAlpha.value)
            .border(
                width = 4.dp,
                brush = borderBrush,
                shape = RoundedCornerShape(24.dp)
            )
            .padding(horizontal = 24.dp, vertical = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The gender prompt appears when GenderLabelSection's callback sets userGenderVisible.
        AnimatedVisibility(
            userGenderVisible.value,
            enter = fadeIn(animationSpec = tween(400)),
        ) {
            GenderSection(
                coroutineScope = coroutineScope,
                userAgeVisible = userAgeVisible,
            )
        }

        VerticalSpacer(20.dp)

        // The age prompt appears only after GenderSection reports that the gender options finished
        // fading in.
        AnimatedVisibility(
            userAgeVisible.value,
            enter = fadeIn(animationSpec = tween(400)),
        ) {
            AgeSection(
                coroutineScope = coroutineScope,
                buttonAlpha = buttonAlpha,
            )
        }
    }

    // This text is a sibling of the card, not a child, so borderAlpha does not fade it. It sits
    // 46dp left and 28dp up from the box's bottom-end corner.
    Text(
        text = StringCipher.decrypt("", ""),
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .offset(x = (-46).dp, y = (-28).dp),
        fontSize = 14.sp,
        color = Color.White,
    )
}

/**
 * Connects UserGender's completion callback to the next stage by revealing the age section.
 */
@Composable
private fun AnimatedVisibilityScope.GenderSection(
    coroutineScope: CoroutineScope,
    userAgeVisible: MutableState<Boolean>,
) {
    UserGender {
        coroutineScope.launch {
            userAgeVisible.value = true
        }
    }
}

/**
 * When the age wheel finishes fading in, fades the next button in over 400ms, which in turn
 * enables it.
 */
@Composable
private fun AnimatedVisibilityScope.AgeSection(
    coroutineScope: CoroutineScope,
    buttonAlpha: Animatable<Float, AnimationVector1D>,
) {
    UserAge {
        coroutineScope.launch {
            buttonAlpha.animateTo(1f, animationSpec = tween(400))
        }
    }
}

/**
 * Shows the animated title. Its callback makes the gender section visible and fades in the card
 * border in the same coroutine, with the state flip first and then the 400ms tween.
 */
@Composable
private fun AnimatedVisibilityScope.GenderLabelSection(
    coroutineScope: CoroutineScope,
    borderAlpha: Animatable<Float, AnimationVector1D>,
    userGenderVisible: MutableState<Boolean>,
) {
    AnimatedTitle(
        title = StringCipher.decrypt("", ""),
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 14.sp
        ),
    ) {
        coroutineScope.launch {
            userGenderVisible.value = true
            borderAlpha.animateTo(1f, animationSpec = tween(400))
        }
    }
}

/**
 * Records an analytics event and launches the startup notice in the page's remembered scope, so
 * that coroutine is cancelled if GuidePage2 leaves composition.
 */
private fun onGuideEntered(coroutineScope: CoroutineScope) {
    StringCipher.decrypt("", "").trackEvent()
    coroutineScope.launch {
        StartupNoticeWindow.showIfNeeded()
    }
}

@Composable
fun UserAge(onTypingComplete: () -> Unit) {
    // The wheel starts hidden; TypingText's callback sets the target to visible.
    val ageWheelVisibleState = remember { MutableTransitionState(false) }

    // Notify once the age wheel has finished fading in
    LaunchedEffect(ageWheelVisibleState.isIdle) {
        // The effect restarts whenever isIdle changes. At first it is idle but hidden, so nothing
        // fires. After the target flips it goes non-idle and then idle while visible, which fires
        // the callback once.
        if (ageWheelVisibleState.isIdle && ageWheelVisibleState.currentState) {
            onTypingComplete()
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TypingText(
            StringCipher.decrypt("", ""),
            Modifier.align(Alignment.Start)
        ) {
            // Setting only targetState starts the 1000ms fade, and the transition state tracks its
            // progress for the effect above.
            ageWheelVisibleState.targetState = true
        }

        AnimatedVisibility(
            visibleState = ageWheelVisibleState,
            enter = fadeIn(animationSpec = tween(1000)),
        ) {
            // The wheel content comes from WheelPickerPreview and is handed this
            // AnimatedVisibilityScope.
            WheelPickerPreview.wheelContent(this)
        }
    }
}

@Composable
fun UserGender(onTypingComplete: () -> Unit = {}) {
    // 1 and 2 select the first and second avatar
    var gender by remember { mutableIntStateOf(1) }
    // Follows the same pattern as UserAge: it stays hidden until TypingText completes, then the
    // effect below reports the finished fade-in.
    val genderOptionsVisibleState = remember { MutableTransitionState(false) }

    // Notify once the gender options have finished fading in
    LaunchedEffect(genderOptionsVisibleState.isIdle) {
        if (genderOptionsVisibleState.isIdle && genderOptionsVisibleState.currentState) {
            onTypingComplete()
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TypingText(
            StringCipher.decrypt("", ""),
            Modifier.align(Alignment.Start)
        ) {
            genderOptionsVisibleState.targetState = true
        }

        VerticalSpacer(16.dp)

        AnimatedVisibility(
            visibleState = genderOptionsVisibleState,
            enter = fadeIn(animationSpec = tween(1000)),
        ) {
            // The two avatars are centred with 40dp between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(40.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The choice is held only in this composable's gender state, and tapping an avatar
                // overwrites it.
                GenderOption(gender == 1, R.drawable.ic_guide_user_photo_1) { gender = 1 }
                GenderOption(gender == 2, R.drawable.ic_guide_user_photo_2) { gender = 2 }
            }
        }
    }
}

/**
 * Draws a 72dp circular avatar whose border animates in when selected and out when deselected.
 */
@Composable
fun GenderOption(selected: Boolean, @DrawableRes imageRes: Int, onClick: () -> Unit) {
    // One transition keyed on selected drives both border properties, so width and colour change
    // in step.
    val transition = updateTransition(selected, label = StringCipher.decrypt("", ""))

    // The border grows from 0dp to 2dp over 300ms when selected and shrinks back when deselected.
    val borderWidth by transition.animateDp(
        transitionSpec = { tween(durationMillis = 300, easing = FastOutSlowInEasing) },
        label = StringCipher.decrypt("", "")
    ) { isSelected ->
        if (isSelected) 2.dp else 0.dp
    }

    // The border colour fades between transparent and cyan along the same 300ms curve.
    val borderColor by transition.animateColor(
        transitionSpec = { tween(durationMillis = 300, easing = FastOutSlowInEasing) },
        label = StringCipher.decrypt("", "")
    ) { isSelected ->
        if (isSelected) Color(0xFF06FFF3) else Color.Transparent
    }

    Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier = Modifier
            .size(72.dp)
            .border(borderWidth, borderColor, CircleShape)
            .composed {
                // Remembering the interaction source inside composed gives each avatar its own
                // source across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // With indication set to null, tapping shows no ripple, and the animated border is
                // the only visual feedback.
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
            }
    )
}
