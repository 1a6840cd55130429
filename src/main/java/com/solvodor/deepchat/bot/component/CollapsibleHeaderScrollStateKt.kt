/*
 * A Composable factory that builds a CollapsibleHeaderScrollState with the default fling behavior
 * and keeps it across recompositions.
 */
package com.solvodor.deepchat.bot.component

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberCollapsibleHeaderScrollState(childScrollState: LazyGridState): CollapsibleHeaderScrollState {
    val flingBehavior = ScrollableDefaults.flingBehavior()

    // Keyed on both arguments, so a new grid state or fling behavior creates a fresh instance with
    // offset and range back at 0.
    return remember(
        childScrollState,
        flingBehavior,
    ) {
        CollapsibleHeaderScrollState(
            childScrollState = childScrollState,
            flingBehavior = flingBehavior,
        )
    }
}
