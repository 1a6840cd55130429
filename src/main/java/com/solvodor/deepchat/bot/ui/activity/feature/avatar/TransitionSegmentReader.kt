/*
 * Function object that reads the transition's segment each time it is invoked, so callers see its
 * latest initial and target states.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.animation.core.Transition

class TransitionSegmentReader(
    private val transition: Transition<Boolean>,
): () -> Transition.Segment<Boolean> {
    override fun invoke(): Transition.Segment<Boolean> = transition.segment
}
