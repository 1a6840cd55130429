/*
 * Adapts a span function that also takes the item into the grid's scope-and-index span callback,
 * looking up items[index] for each call.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * 按索引取出 items 中的元素，交给 span 计算网格跨度。
 */
class SpanProvider(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, index, items[index])
}
