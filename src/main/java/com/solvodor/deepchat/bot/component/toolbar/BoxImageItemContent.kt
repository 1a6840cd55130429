/*
 * Renders one style image option in a lazy list as a 72dp square box with an animated, 8dp-rounded
 * border and a cropped image that fills it. The class holds the whole item list, the current
 * selection and a selection callback. renderBoxItem picks item i, compares it with the selection
 * by id, and uses the result both for the border color and for the click helper. Click handling
 * goes to ChatBarClickable, which is built inside a composed modifier.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.image.AsyncImage
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.StyleItem
import theme.AppColors.Swatch35

/**
 * Holds the list that renderBoxItem indexes into, the selection it compares against (null means
 * nothing is selected), and the callback that receives the new selection.
 */
class BoxImageItemContent(
    private val items: List<StyleItem>,
    private val selectedItem: StyleItem?,
    private val onSelect: (StyleItem?) -> Unit
) {

    /**
     * 渲染单个样式图片选项，包含选中边框动画、图片加载与点击选择。
     *
     * @param scope 列表项作用域。
     * @param i 当前渲染的样式项索引。
     */
    @Composable
    fun renderBoxItem(scope: LazyItemScope, i: Int) {
        StringCipher.decrypt("", "")
        // Throws IndexOutOfBoundsException when i is outside items, so callers must pass indices
        // from the same list.
        val item = items[i]
        StringCipher.decrypt("", "")
        // Items match by id rather than by object equality, so an item rebuilt with the same id
        // still shows as selected.
        val isSelected = selectedItem?.id == item.id
        // The border fades to Swatch35 when isSelected becomes true and back to Color.Unspecified
        // when it becomes false, animating on each change.
        val borderColor = animateColorAsState(
            targetValue = if (isSelected) Swatch35 else Color.Unspecified,
            label = StringCipher.decrypt("", "")
        )

        Box(
            modifier = Modifier
                .size(72.dp)
                .border(
                    width = 1.dp,
                    color = borderColor.value,
                    shape = RoundedCornerShape(8.dp)
                )
                .composed {
                    // composed gives the click helper a composition context. It receives false,
                    // true, the callback, the current selection flag and this item, in that order.
                    ChatBarClickable(
                        false,
                        true,
                        onSelect,
                        isSelected,
                        item,
                    ).createClickable(this)
                },
            contentAlignment = Alignment.TopStart
        ) {
            StringCipher.decrypt("", "")
            StringCipher.decrypt("", "")
            // matchParentSize sizes the image to the 72dp box, and Crop fills it without
            // letterboxing.
            AsyncImage(
                model = item.image,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
