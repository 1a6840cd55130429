/*
 * Wraps a Transition as a lambda that reads its current targetState on every call.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.Transition

private class TransitionTargetStateGetter2(
    private val transition: Transition<*>,
) : () -> Any? {
    override fun invoke(): Any? = transition.targetState
}
