/*
 * Adapts a per-item span function to a lazy grid's index-based span callback by looking up
 * items[index], so every index the grid asks for must fall within the list.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ProfileGridSpanLambda<T>(
    private val spanOf: LazyGridItemSpanScope.(T) -> GridItemSpan,
    private val items: List<T>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = spanOf(scope, items[index])
}
