/*
 * Function object that returns the transition's target state at call time, not when it was
 * created.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.animation.core.Transition

class TransitionTargetStateGetter(
    private val transition: Transition<Boolean>,
): () -> Boolean {
    override fun invoke(): Boolean = transition.targetState
}
