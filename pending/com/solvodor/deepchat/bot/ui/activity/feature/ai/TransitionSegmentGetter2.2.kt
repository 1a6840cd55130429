package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.Transition

class TransitionSegmentGetter2(val transition: Transition<Boolean>) : () -> Transition.Segment<Boolean> {
    override fun invoke(): Transition.Segment<Boolean> {
        return transition.segment
    }
}
