/*
 * Supplies the spring spec used to animate a Color across a Boolean transition segment.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun Transition.Segment<Boolean>.callWordColorSpec4(): SpringSpec<Color> {
    // The segment's states are never read, so every segment gets the default spring.
    return spring()
}
