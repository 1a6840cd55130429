package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.ChatState
import kotlinx.coroutines.flow.first

/**
 * 【UI职责】渲染Text。
 * 职责边界：只处理Text渲染。
 */
@Composable
fun CenteredText(modifier: Modifier = Modifier) {
    StringCipher.decrypt("", "")
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        StringCipher.decrypt("", "")
        Text(
            text = StringCipher.decrypt("", ""),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 【UI职责】渲染Category Row。
 * 职责边界：只处理CategoryRow渲染。
 */
@Composable
fun Category(
    selected: ChatState,
    modifier: Modifier = Modifier,
    onSelected: (ChatState) -> Unit
) {
    StringCipher.decrypt("", "")
    val categories = remember { listOf(ChatState.IdleState, ChatState.LoadingState, ChatState.ErrorState) }
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    val containerWidthPx = LocalWindowInfo.current.containerSize.width.toFloat() - with(density) { 24.dp.toPx() }
    StringCipher.decrypt("", "")

    // 自动滚动：把当前选中项滚动到容器中央
    LaunchedEffect(selected) {
        val index = categories.indexOf(selected)
        if (index == -1) return@LaunchedEffect

        if (index == 0) {
            //  点击第一个项目，直接滚动到最左边（位置0）
            listState.animateScrollToItem(0)
            return@LaunchedEffect
        } else if (index == categories.size - 1) {
            //  点击最后一个项目，直接滚动到该项
            listState.animateScrollToItem(index)
            return@LaunchedEffect
        }

        // 中间项目：滚动使其居中
        val itemInfo = listState.layoutInfo.visibleItemsInfo.find { it.index == index }
        if (itemInfo != null) {
            val itemCenter = itemInfo.offset + itemInfo.size / 2f
            val target = containerWidthPx / 2f
            listState.animateScrollBy(itemCenter - target)
            return@LaunchedEffect
        }

        // 选中项不可见：先跳到该项，等它出现在布局中后再居中
        listState.scrollToItem(index)
        snapshotFlow { listState.layoutInfo }.first { info -> info.visibleItemsInfo.any { it.index == index } }
        val shownItemInfo = listState.layoutInfo.visibleItemsInfo.find { it.index == index }
        if (shownItemInfo != null) {
            val itemCenter = shownItemInfo.offset + shownItemInfo.size / 2f
            val target = containerWidthPx / 2f
            listState.animateScrollBy(itemCenter - target)
        }
    }
    // 【RenderTree】展开当前页面或容器需要的子节点。
    StringCipher.decrypt("", "")
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        CategoryItems(categories, selected, onSelected, this)
    }
}
