/*
 * Gives a Boolean transition's target state as a no-argument function that reads it again on each
 * call.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.Transition

class TransitionTargetStateGetter3(val transition: Transition<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean {
        return transition.targetState
    }
}
