/*
 * Wraps a Boolean Transition as a lambda that reads its current segment each time it is invoked.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.Transition

private class TransitionSegmentGetter2(
    private val transition: Transition<Boolean>,
) : () -> Transition.Segment<Boolean> {
    override fun invoke(): Transition.Segment<Boolean> = transition.segment
}
