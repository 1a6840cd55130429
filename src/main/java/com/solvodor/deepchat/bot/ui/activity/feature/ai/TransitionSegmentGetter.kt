/*
 * Reads the Boolean transition's current segment at call time, so callers get its latest initial
 * and target states.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.Transition

internal class TransitionSegmentGetter(
    private val transition: Transition<Boolean>
) : () -> Transition.Segment<Boolean> {
    override fun invoke(): Transition.Segment<Boolean> =
        transition.segment
}
