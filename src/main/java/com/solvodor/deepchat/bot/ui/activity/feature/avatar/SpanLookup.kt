/*
 * Turns an index into the staggered-grid span that spanOf picks for that list item; an index
 * outside the list throws.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

class SpanLookup(
    private val spanOf: (Any) -> StaggeredGridItemSpan,
    private val items: List<Any>,
): (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan = spanOf(items[index])
}
