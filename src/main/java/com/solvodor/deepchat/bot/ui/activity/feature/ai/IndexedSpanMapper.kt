/*
 * Maps a list index to a staggered-grid span by applying spanSelector to the item at that index.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

class IndexedSpanMapper(
    val spanSelector: (Any?) -> Any,
    val items: MutableList<Any>,
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan {
        // The cast throws ClassCastException if the selector returns anything else.
        return spanSelector(items[index]) as StaggeredGridItemSpan
    }
}
