/*
 * Staggers the reveal by waiting 400 ms, fading the border alpha to 1 over 400 ms, and waiting
 * another 100 ms. It then shows the gender element, which comes to about 900 ms in total.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun revealGuideBorder(
    borderAlpha: Animatable<Float, AnimationVector1D>,
    userGenderVisible: MutableState<Boolean>,
) {
    delay(400)
    borderAlpha.animateTo(1f, animationSpec = tween(400))
    delay(100)
    userGenderVisible.value = true
}
