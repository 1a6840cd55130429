/*
 * Returns a grid item body that draws the WorkBean at the given index with WorkCard, marked
 * selected when its id is in selectedIds. items[index] throws on an out-of-range index, so the
 * grid's item count must match items.size.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.bean.WorkBean

internal fun profileGridItemContent(
    items: List<WorkBean>,
    selectMode: Boolean,
    selectedIds: Set<Long>,
    onItemClick: (Long) -> Unit,
    onItemLongClick: (WorkBean) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    WorkCard(
        item,
        selectMode,
        selectedIds.contains(item.id),
        onItemClick,
        onItemLongClick,
    )
}
