/*
 * Returns the transition's current target state whenever invoked, so later state changes are seen.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.Transition

internal class TransitionTargetStateProvider(
    private val transition: Transition<*>
) : () -> Any? {
    override fun invoke(): Any? {
        return transition.targetState
    }
}
