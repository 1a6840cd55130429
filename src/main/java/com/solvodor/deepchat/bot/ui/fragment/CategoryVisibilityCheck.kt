/*
 * Suspending predicate over a lazy list's layout that is true only when the item at selectedIndex
 * is currently visible.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.lazy.LazyListLayoutInfo

class CategoryVisibilityCheck(
    private val selectedIndex: Int
) : suspend (LazyListLayoutInfo) -> Boolean {
    override suspend fun invoke(layoutInfo: LazyListLayoutInfo): Boolean {
        return layoutInfo.visibleItemsInfo.any { it.index == selectedIndex }
    }

}
