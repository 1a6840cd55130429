/*
 * Compose building blocks for a guide screen: a full-width tonal button and a title that types
 * itself out under a looping Lottie animation. AnimatedTitle loads a composition from an asset
 * path returned by StringCipher.decrypt and drives its progress with
 * animateLottieCompositionAsState. Both values are read through the small extension functions at
 * the end. The title goes to TypewriterText, and its onComplete callback is passed through
 * unchanged.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.TypewriterText
import theme.AppColors

@Composable
fun GuideButton(
    buttonText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Disabled colors equal the enabled ones, so enabled=false blocks clicks without changing how
    // the button looks. The 28dp horizontal padding insets it on each side within the full width.
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 28.dp),
        enabled = enabled,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = AppColors.swatch35,
            contentColor = Color.Black,
            disabledContainerColor = AppColors.swatch35,
            disabledContentColor = Color.Black
        )
    ) {
        Text(
            text = buttonText,
            fontSize = 19.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Preview
@Composable
fun GuideButtonPreview() {
    // Renders the button alone with a no-op click handler.
    GuideButton(
        buttonText = StringCipher.decrypt("", ""),
        onClick = {}
    )
}

@Composable
fun AnimatedTitle(
    title: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(color = Color.White, fontSize = 20.sp),
    onComplete: () -> Unit = {}
) {
    // The composition loads asynchronously, so until it resolves, unwrapComposition gives null and
    // LottieAnimation draws nothing while the text still types.
    val lottieComposition = rememberLottieComposition(
        LottieCompositionSpec.Asset(
            StringCipher.decrypt("", "")
        )
    )
    // Loops the animation for as long as the title is shown
    val progress = animateLottieCompositionAsState(
        composition = lottieComposition.unwrapComposition(),
        iterations = Int.MAX_VALUE
    )
    val animationModifier = modifier
        .fillMaxWidth()
    Box(
        modifier = animationModifier,
        contentAlignment = Alignment.Center
    ) {
        // Progress is passed as a lambda, so the state is read inside LottieAnimation rather than
        // while this Box composes.
        LottieAnimation(
            composition = lottieComposition.unwrapComposition(),
            progress = { progress.currentProgress() },
            modifier = Modifier.size(155.dp),
            contentScale = ContentScale.Fit
        )

        // The text is anchored to the bottom centre of the Box and raised 12dp, so it overlaps the
        // lower part of the 155dp animation. Its reveal fades in linearly over 300 ms from full
        // transparency.
        TypewriterText(
            text = title,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(x = 0.dp, y = (-12).dp),
            typingSpeed = 50L,
            textStyle = textStyle,
            animationSpec = fadeIn(
                animationSpec = tween(300, easing = LinearEasing),
                initialAlpha = 0f
            ),
            onComplete = onComplete
        )
    }
}

/**
 * Yields null while loading or if loading fails.
 */
fun LottieCompositionResult.unwrapComposition(): LottieComposition? = value

fun LottieAnimationState.readProgress(): Float = value

/**
 * Delegates to readProgress, which returns the state's current value.
 */
fun LottieAnimationState.currentProgress(): Float = readProgress()

@Preview
@Composable
fun AnimatedTitlePreview() {
    AnimatedTitle(title = StringCipher.decrypt("", ""))
}
