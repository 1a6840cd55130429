package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Default spring used as the color transition spec of the call word grid. */
object CallWordColorSpec7 {
    @Composable
    fun invoke(segment: Transition.Segment<Boolean>): SpringSpec<Color> {
        return spring()
    }
}
