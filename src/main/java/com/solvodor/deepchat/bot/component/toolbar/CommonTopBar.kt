/*
 * Draws a top bar with three slots placed by a ConstraintLayout: a navigation slot on the left, a
 * title in the middle and an actions row on the right. The caller's modifier gives the bar its
 * size and background, and each slot is linked to the parent's top and bottom so that it sits
 * vertically centered. Ripple feedback is switched off for everything inside. A preview renders
 * the bar at full width and 56 dp high.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.solvodor.deepchat.bot.StringCipher
import theme.AppColors
import app.chat.ui.TopBarComposables

/**
 * 通用的顶部栏组件
 *
 * @param modifier 用于修饰或增强可组合元素的修饰符。
 * @param title 顶部栏的标题文本。
 * @param style 标题文本的样式，定义字体、颜色、大小和其他文本属性。
 * @param navigationIcon 导航图标，放置在左侧，如果没有提供，则使用默认的返回按钮。
 * @param actions 行作用域中的可组合项，放置在右侧，用于提供顶部栏的操作。
 * @param onBackClick 返回按钮被点击时的回调函数。
 */
@Composable
fun CommonTopBar(
    modifier: Modifier = Modifier,
    title: String,
    style: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = TopBarComposables.actionsSlot,
    onBackClick: () -> Unit,
) {
    // Providing null here turns off the ripple for the fallback IconButton and for any clickable
    // content passed in through navigationIcon or actions.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        ConstraintLayout(modifier = modifier) {
            // Three refs are created, one for each slot below.
            val (navigationRef, titleRef, actionsRef) = createRefs()

            // 导航图标：靠左，垂直居中
            Box(
                modifier = Modifier.constrainAs(navigationRef) {
                    start.linkTo(parent.start, margin = 4.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                contentAlignment = Alignment.TopStart,
            ) {
                // invoke() returns Unit, which is never null, so the Elvis branch runs only when
                // navigationIcon itself is null. In that case a back button calling onBackClick is
                // shown.
                navigationIcon?.invoke() ?: IconButton(onClick = onBackClick, content = TopBarComposables.backIcon)
            }

            // 标题：水平和垂直居中
            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    // The title is linked to both parent edges, so it is centered on the whole
                    // bar, not on the space between the side slots.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                style = style
            )

            // 行为：靠右，垂直居中
            Row(
                modifier = Modifier.constrainAs(actionsRef) {
                    // This 4 dp inset mirrors the 4 dp start margin on the navigation slot.
                    end.linkTo(parent.end, margin = 4.dp)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // actions runs with this Row as its RowScope receiver, so its items are laid out
                // left to right, starting at the row's start.
                actions()
            }
        }
    }
}

@Preview
@Composable
fun CommonTopBarPreview() {
    // The preview passes fillMaxWidth and a fixed height because the default Modifier gives the
    // ConstraintLayout no size of its own.
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppColors.topBarBackground),
        title = StringCipher.decrypt("", ""),
        actions = TopBarComposables.previewActions,
        onBackClick = {}
    )
}
