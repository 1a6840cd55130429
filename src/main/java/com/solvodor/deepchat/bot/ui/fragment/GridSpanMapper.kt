package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Maps a grid index to the span of the item at that index
class GridSpanMapper<T>(
    val transform: LazyGridItemSpanScope.(T) -> GridItemSpan,
    val items: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        transform(scope, items[index])
}
