/*
 * Returns the Boolean transition's segment on each call rather than capturing it once, so state
 * changes are seen.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.Transition

internal class TransitionSegmentProvider(
    private val transition: Transition<Boolean>
) : () -> Transition.Segment<Boolean> {
    override fun invoke(): Transition.Segment<Boolean> {
        return transition.segment
    }
}
