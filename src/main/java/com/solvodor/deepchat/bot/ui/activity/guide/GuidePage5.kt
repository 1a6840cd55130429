/*
 * Runs an onboarding progress screen: an animated title, a vertical checklist whose steps complete
 * one by one, and a looping Lottie animation beneath. GuidePage5 owns currentStep, which stays at
 * -1 until the title's onComplete sets it to 0. After that, each change of currentStep restarts
 * the effect that waits and then advances or hands off through onNextClick. StepItem draws one row
 * per step and passes the trailing icon to StepIndicator, which picks an image by StepState. When
 * the column first becomes visible, launchRequest logs an event and awaits a guide request in the
 * composition's coroutine scope.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent

import theme.AppColors

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GuidePage5(
    modifier: Modifier = Modifier,
    onNextClick: () -> Unit,
) {
    // The scope belongs to this composable, so the request started in launchRequest is cancelled
    // if the page leaves composition.
    val scope = rememberCoroutineScope()
    val steps = listOf(
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", "")
    )
    // -1 means the title has not finished, so no step is current and the effect below does
    // nothing.
    var currentStep by remember { mutableIntStateOf(-1) }

    // Advance through the steps one by one after a random pause; finish after the last one
    LaunchedEffect(currentStep) {
        // Once onNextClick has run, currentStep stays on the last index, so the key never changes
        // again and the effect does not fire a second time.
        if (currentStep in steps.indices) {
            // The range is inclusive, so each pause lasts between 1000 and 1501 ms.
            delay((1000L..1501L).random(Random))
            if (currentStep == steps.size - 1) {
                onNextClick()
            } else {
                // Changing the key cancels this effect and launches a new one for the next step.
                // With four steps, indices 0 to 2 each advance, and index 3 calls onNextClick
                // instead.
                currentStep++
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 28.dp)
            .onFirstVisible {
                // The request is tied to first visibility rather than to composition, so
                // recomposition does not send it again.
                launchRequest(scope)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedTitle(StringCipher.decrypt("", ""), onComplete = {
            currentStep = 0
        })

        VerticalSpacer(18.dp)

        for (i in steps.indices) {
            // For example, with currentStep = 2, rows 0 and 1 are Done, row 2 is Current and row 3
            // is Pending.
            val state = when {
                currentStep == -1 -> StepState.Pending
                i < currentStep -> StepState.Done
                i == currentStep -> StepState.Current
                else -> StepState.Pending
            }
            StepItem(steps[i], state)
            if (i < steps.size - 1) { // 不给最后一个加
                VerticalDivider(
                    Modifier
                        .height(32.dp)
                        .align(Alignment.Start)
                        .offset(x = 4.dp), // 调整线偏移
                    thickness = 1.dp,
                    color = AppColors.swatch_35
                )
            }
        }

        // The composition loads asynchronously, so composition.value is null at first and the
        // animation draws nothing until the asset is ready.
        val composition = rememberLottieComposition(
            LottieCompositionSpec.Asset(
                StringCipher.decrypt(
                    "",
                    ""
                )
            )
        )
        // isPlaying is fixed to true and iterations is unbounded, so progress loops from 0 to 1
        // for as long as the page is shown.
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
            iterations = LottieConstants.IterateForever,
            isPlaying = true,
        )
        LottieAnimation(
            composition = composition.value,
            progress = { progress },
            modifier = Modifier.aspectRatio(1f),
            contentScale = ContentScale.Fit,
            clipToCompositionBounds = true,
        )
    }
}

/**
 * The event is tracked synchronously on each call, while the request runs in the given scope. The
 * awaited result is not used here.
 */
fun launchRequest(scope: CoroutineScope) {
    StringCipher.decrypt("", "").trackEvent()
    scope.launch {
        val request = NetRequestHelp.getGuide(8)
        request.await()
    }
}

@Composable
fun StepIndicator(state: StepState) {
    val modifier = Modifier.size(20.dp)
    when (state) {
        StepState.Pending -> {
            Image(
                painter = painterResource(id = R.drawable.ic_ellipsis_indicator),
                contentDescription = null,
                modifier = modifier
            )
        }

        StepState.Done -> {
            Image(
                painter = painterResource(id = R.drawable.ic_circle_indicator),
                contentDescription = null,
                modifier = modifier
            )
        }

        StepState.Current -> {
            // This transition only exists while the step is Current, so each newly current step
            // starts its spin from 0 degrees.
            val infiniteTransition = rememberInfiniteTransition(
                label = StringCipher.decrypt(
                    "",
                    ""
                )
            )
            // A linear tween from 0 to 360 over 1000 ms, repeated, gives one steady full turn per
            // second with no easing pause at the seam.
            val rotation by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                ),
                label = StringCipher.decrypt("", "")
            )
            Image(
                painter = painterResource(id = R.drawable.ic_loading_indicator),
                contentDescription = null,
                modifier = modifier.rotate(rotation)
            )
        }
    }
}

@Composable
fun StepItem(
    text: String,
    state: StepState,
    modifier: Modifier = Modifier
) {
    val textColor = when (state) {
        // The 0x99 alpha renders pending text at about 60% white, and every other state uses
        // opaque white.
        StepState.Pending -> Color(0x99FFFFFF)
        else -> Color(0xFFFFFFFF)
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An 8dp outlined circle acts as the bullet and shares swatch_35 with the connecting
        // divider.
        Spacer(
            modifier = Modifier
                .size(8.dp)
                .border(1.dp, AppColors.swatch_35, shape = CircleShape)
        )
        HorizontalSpacer(16.dp)

        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        StepIndicator(state)
    }
}
