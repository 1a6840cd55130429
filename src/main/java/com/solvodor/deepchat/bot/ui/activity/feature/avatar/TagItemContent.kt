/*
 * Renders each ChatState as a pill-shaped chip inside a lazy list and reports taps through
 * onSelect. A chip counts as selected when its item equals selectedItem, and that choice sets both
 * the chip background and the label color. A tap must pass the rapid-click check and the
 * launch-count login check first. Tapping a chip that is already selected never calls onSelect.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.ChatState
import com.daldero.module.user.ui.LoginWXActivity

import theme.AppColors

class TagItemContent(
    private val items: List<ChatState>,
    private val selectedItem: ChatState,
    private val onSelect: (ChatState) -> Unit,
) {
    /**
     * Call this from LazyItemScope item content with an index inside items; any other index throws
     * at items[index].
     */
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        StringCipher.decrypt("", "")
        val item = items[index]
        StringCipher.decrypt("", "")
        // Uses ChatState equality, so every item equal to selectedItem is drawn as selected.
        val selected = item == selectedItem
        Box(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .background(
                    color = if (selected) AppColors.chipSelectedBackground else AppColors.chipBackground,
                    shape = CircleShape
                )
                .wrapContentWidth(align = Alignment.CenterHorizontally, unbounded = true)
                .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                .composed { clickable(remember { MutableInteractionSource() }, null) {
                    if (isRapidClick()) return@clickable
                    if (AppMmKv.launchCount.value == 1) { LoginWXActivity.start(); return@clickable }
                    if (!selected) onSelect(item)
                } },
            contentAlignment = Alignment.Center
        ) {
            StringCipher.decrypt("", "")
            Text(
                text = item.label,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 3.dp),
                color = if (selected) AppColors.swatch23 else Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
