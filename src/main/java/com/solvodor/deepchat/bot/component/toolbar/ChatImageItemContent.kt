/*
 * Renders one image option of the ratio panel as a 64 by 80dp cropped image with an animated,
 * 8dp-rounded border. renderChatImageItem takes item i from the list and checks it against the
 * current selection with equals. The result drives both the border color and the selected flag
 * given to ChatBarClickableModifier. That helper is applied inside composed because it calls
 * remember, and its action reports the new selection, or null on deselect, through onSelect.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.image.AsyncImage
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.RatioItem
import theme.AppColors.Swatch35

class ChatImageItemContent(
    private val items: List<RatioItem>,
    private val selectedItem: RatioItem?,
    private val onSelect: (RatioItem?) -> Unit
) {

    /**
     * 渲染聊天比例面板中的单个图片选项，包含选中边框动画、图片加载与点击选择。
     *
     * @param scope 列表项作用域。
     * @param i 当前渲染的图片项索引。
     */
    @Composable
    fun renderChatImageItem(
        scope: LazyItemScope,
        i: Int
    ) {
        StringCipher.decrypt("", "")
        // Throws IndexOutOfBoundsException when i is outside items.
        val item = items[i]
        StringCipher.decrypt("", "")
        // Uses equals rather than an id, so whether a selection matches depends on how RatioItem
        // defines equality.
        val isSelected = selectedItem == item
        // Animates toward Swatch35 when selected and toward Color.Unspecified otherwise,
        // restarting on each change of isSelected.
        val borderColor = animateColorAsState(
            targetValue = if (isSelected) {
                Swatch35
            } else {
                Color.Unspecified
            }, label = StringCipher.decrypt("", "")
        )

        // imgResId is passed as the image model, and Crop fills the fixed 64 by 80dp frame.
        AsyncImage(
            model = item.imgResId,
            modifier = Modifier
                .width(64.dp)
                .height(80.dp)
                .border(
                    width = 1.dp,
                    color = borderColor.value,
                    shape = RoundedCornerShape(8.dp)
                )
                .composed {
                    // false skips the rapid-click check entirely, and true enables the
                    // launchCount-based login redirect before any selection change.
                    ChatBarClickableModifier(
                        false,
                        true,
                        onSelect,
                        isSelected,
                        item,
                    ).clickableModifier(this)
                },
            contentScale = ContentScale.Crop
        )
    }
}
