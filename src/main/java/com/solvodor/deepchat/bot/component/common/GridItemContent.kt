/*
 * Draws one 68dp grid cell for the item at a given index: an image loaded from the app's assets,
 * made clickable through ClickableModifier, with the shared painter overlaid when this cell is the
 * selected one. Every cell reads the same selectedIndex state, so a click that changes it
 * recomposes the cells and moves the overlay.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import coil3.compose.rememberAsyncImagePainter

/**
 * 网格项内容，捕获 items、selectedIndex、painter 三个外部值。
 * 显示 assets 中的图片，点击后更新选中项，选中时在上面叠加 painter。
 */
class GridItemContent(
    private val items: List<String>,
    private val selectedIndex: MutableIntState,
    private val painter: Painter,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
    ) {
        // Throws if index is outside items, so callers must pass only indices within the list.
        val itemName = items[index]
        val selected = index == selectedIndex.intValue
        val imageUrl = "file:///android_asset/" + itemName

        Box(
            modifier = Modifier.size(68.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .composed {
                        // Clicks here skip the rapid-click check but are still gated on the launch
                        // count.
                        ClickableModifier(
                            checkRapid = false,
                            requireLogin = true,
                            index = index,
                            selectedIndex = selectedIndex,
                        ).clickableModifier(this)
                    },
            )
            if (selected) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                )
            }
        }
    }
}
