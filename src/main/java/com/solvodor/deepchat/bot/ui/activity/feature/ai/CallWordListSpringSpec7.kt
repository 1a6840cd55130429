/*
 * Picks the animation spec for a Color driven by a Boolean transition, ignoring the segment and
 * always returning a default spring.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.ui.graphics.Color

internal class CallWordListSpringSpec7 : (Transition.Segment<Boolean>) -> SpringSpec<Color> {
    override fun invoke(p1: Transition.Segment<Boolean>): SpringSpec<Color> {
        return spring()
    }
}
