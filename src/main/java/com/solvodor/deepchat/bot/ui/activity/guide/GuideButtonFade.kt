/*
 * Animates the button alpha from its current value to 1 over a 1000 ms tween and suspends until
 * that finishes.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun fadeInButton(buttonAlpha: Animatable<Float, AnimationVector1D>) {
    buttonAlpha.animateTo(1f, animationSpec = tween(1000))
}
