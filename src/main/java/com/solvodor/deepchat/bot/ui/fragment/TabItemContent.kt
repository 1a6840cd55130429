/*
 * Renders one pill-shaped tab from a lazy list of ChatState values. The item at the given index is
 * compared with the current selection. That comparison picks both the text and background colours.
 * Taps go through ClickableModifier together with onSelect and the item.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.data.model.ChatState

import theme.AppColors

class TabItemContent(private val items: List<ChatState> , private val selected: ChatState , private val onSelect: (ChatState) -> Unit) {

    @Composable
    fun TabItem(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Selection is decided by equality with selected, so two equal ChatState entries would
        // both appear highlighted.
        val isSelected = item == selected
        val textColor = when {
            isSelected -> AppColors.swatch23
            else -> Color.White
        }

        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp)
                .background(
                    color = when {
                        isSelected -> AppColors.swatch35
                        else -> AppColors.swatch24
                    },
                    shape = CircleShape
                )
                .wrapContentWidth(Alignment.CenterHorizontally, unbounded = true)
                .wrapContentHeight(
                    Alignment.CenterVertically,
                    unbounded = true
                )
                .composed {
                    // composed creates the ClickableModifier per element inside composition,
                    // handing it the selection flag, onSelect and this tab's item.
                    ClickableModifier(true, true, isSelected, onSelect , item).run { clickableModifier() }
                },
            contentAlignment = Alignment.Center,

            ) {
            Text(
                text = item.label,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 3.dp),
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

    }
}
