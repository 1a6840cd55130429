/*
 * Draws a centred horizontal row of fixed-size tiles, one per entry in platforms, and reports taps
 * back to the caller. The component keeps no selection state of its own. The caller passes
 * selectedPlatform, a tile is highlighted when its string equals that value, and a tap only calls
 * onSelect with that tile's string. The caller must update selectedPlatform for the highlight to
 * move.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * 平台选择器组件
 *
 * 在一行中横向显示各平台，支持单选，选中项会高亮显示。
 *
 * @param platforms 可用平台列表
 * @param selectedPlatform 当前选中的平台
 * @param onSelect 平台选择回调函数
 */
@Composable
fun platformSelector(
    platforms: List<String>,
    selectedPlatform: String,
    onSelect: (String) -> Unit
) {
    // 选项组
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty list gives an empty row. Duplicate strings give one tile each.
        for (platform in platforms) {
            // Selection is by plain string equality, so every tile equal to selectedPlatform is
            // highlighted, and none is when the value is not in the list.
            val isSelected = platform == selectedPlatform
            Box(
                modifier = Modifier
                    .width(74.dp)
                    .height(48.dp)
                    .background(
                        if (isSelected) AppColors.swatch25 else AppColors.swatch40,
                        RoundedCornerShape(12.dp)
                    )
                    // 无点击波纹效果
                    .composed {
                        // remember runs inside composed, so each tile keeps its own interaction
                        // source across recompositions. The lambda captures this iteration's
                        // platform, so each tile reports its own string.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onSelect(platform) }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The text colour switches on isSelected together with the tile background: black
                // on a selected tile, white otherwise.
                Text(
                    text = platform,
                    color = if (isSelected) Color.Black else Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
