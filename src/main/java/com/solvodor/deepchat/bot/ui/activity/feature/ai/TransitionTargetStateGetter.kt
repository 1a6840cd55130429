/*
 * Reads the transition's target state on each call rather than capturing it once.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.Transition

internal class TransitionTargetStateGetter(
    private val transition: Transition<*>
) : () -> Any? {
    override fun invoke(): Any? = transition.targetState
}
