/*
 * Adapts a span block that takes the grid scope, index and item to a lazy-grid span function by
 * reading items[index]. Out-of-range indices throw.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanProvider(
    private val block: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) =
        block(scope, index, items[index])
}
