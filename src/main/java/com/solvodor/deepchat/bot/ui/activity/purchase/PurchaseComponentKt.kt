/*
 * Builds the Compose pieces of a VIP purchase screen: an auto-advancing video banner pager with
 * page dots, a tips block, a five-icon page selector and an animated pay button, three of them
 * with previews. VipBannerPager takes a PagerState and an ExoPlayersPool from its caller. Each
 * pager page binds the pool's player for its index into a ContentFrame, and each newly settled
 * page index is sent to PreloadPageCollector. Auto-scrolling runs as a coroutine that exists only
 * while the screen is resumed and the pager is neither dragged nor pressed. PageSelector and
 * PayButton keep no selection state of their own and report taps through callbacks.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.annotation.OptIn
import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.ContentFrame

import app.image.AsyncImage

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.HtmlText
import com.solvodor.deepchat.bot.component.common.pagerScale
import com.solvodor.deepchat.bot.data.model.VideoPageData
import com.solvodor.deepchat.bot.repository.ExoPlayersPool

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

import theme.AppColors

@Preview
@Composable
fun PayButtonPreview() {
    // Preview only: tagText is required, btnText falls back to its default, and the click does
    // nothing.
    PayButton(
        tagText = StringCipher.decrypt("", ""),
        onPayClick = { },
    )
}

/**
 * The page count comes from pagerState, while titles and assets are read from pages by page index,
 * so both must hold the same number of items.
 */
@OptIn(UnstableApi::class)
@Composable
fun VipBannerPager(
    pages: List<VideoPageData>, //背景列表
    pagerState: PagerState,
    playersPool: ExoPlayersPool,
    modifier: Modifier = Modifier
) {
    // 状态与生命周期
    // 1. Lifecycle Awareness
    val lifecycleOwner = LocalLifecycleOwner.current
    // currentStateAsState recomposes on every lifecycle change, so isResumed turns false as soon
    // as the lifecycle drops below RESUMED, for example on pause.
    val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
    val isResumed = lifecycleState.isAtLeast(Lifecycle.State.RESUMED)

    // 2. Interaction Awareness
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    // Remembered so the same source and its pressed state survive recomposition; it is also a key
    // of the auto-scroll effect.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // 3. Auto Scroll Logic
    // 只有在: 页面可见(Resumed) && 没有被拖拽(!Dragged) && 没有被按下(!Pressed) 时才自动滑动
    val shouldScroll = isResumed && !isDragged && !isPressed

    // 监听页面变化
    LaunchedEffect(pagerState) {
        // settledPage changes only after a swipe or an animated scroll comes to rest, and
        // distinctUntilChanged drops repeats. The collector therefore receives the initial page
        // and then each new resting page once. Because the effect is keyed on pagerState, the
        // collector is built once per pager state.
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged()
            .collect(PreloadPageCollector(playersPool))
    }

    // 自动滚动效果
    if (shouldScroll) {
        // The effect sits inside if (shouldScroll), so it leaves the composition as soon as any
        // condition fails and its coroutine is cancelled. When scrolling is allowed again, it
        // restarts with direction reset to forward and a full 6000 ms wait.
        LaunchedEffect(pagerState, interactionSource) {
            var direction = true // true为正向(->)，false为逆向(<-)
            // The pager bounces between its ends instead of wrapping. With 3 pages the sequence is
            // 0→1→2→1→0→1…, turning back at page 2 and again at page 0.
            while (true) {
                delay(6000)
                if (pagerState.currentPage == pages.size - 1) direction = false
                else if (pagerState.currentPage == 0) direction = true
                // animateScrollToPage suspends until the animation ends, so the next 6000 ms wait
                // starts only after the page has landed.
                pagerState.animateScrollToPage(
                    if (direction) pagerState.currentPage + 1
                    else pagerState.currentPage - 1
                )
            }
        }
    }

    // 横幅轮播
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // beyondViewportPageCount = 1 keeps one extra page composed on each side, so the
        // neighbouring ContentFrame already has its player while the user swipes. The key joins
        // index and title: page 2 titled "Chat" gives "2Chat", and a null title is written as
        // "null".
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.matchParentSize(),
            beyondViewportPageCount = 1,
            key = { page -> "$page${pages[page].title}" },
        ) { page ->
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The pool is asked for the player at this page index, and that player is handed
                // to ContentFrame. The AsyncImage lambda below is the cover content passed along
                // with it.
                ContentFrame(
                    player = playersPool.getPlayerAt(page),
                    modifier = Modifier
                        .fillMaxSize()
                        .pagerScale(pagerState, page),
                    // TextureView 类型的渲染面
                    surfaceType = 2,
                    contentScale = ContentScale.FillBounds,
                    keepContentOnReset = true,
                ) {
                    AsyncImage(
                        pages[page].coverAsset,
                        Modifier.wrapContentSize(),
                        null,
                        crossfade = false,
                        contentScale = ContentScale.FillBounds
                    )
                }
                //左下角标题
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 42.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Icon and title share one row, 10dp apart. The subtitle sits 6dp below them
                    // through the column's spacing.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        AsyncImage(
                            model = pages[page].iconResId,
                            modifier = Modifier.size(30.dp)
                        )
                        // The title falls back to a StringCipher value when the page has none; the
                        // subtitle below does the same.
                        Text(
                            text = pages[page].title
                                ?: StringCipher.decrypt("", ""),
                            fontSize = 20.sp,
                            fontFamily = FontFamily.SansSerif,
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    Text(
                        text = pages[page].subtitle
                            ?: StringCipher.decrypt("", ""),
                        fontSize = 12.sp,
                        color = Color.White
                    )
                }
            }
        }
        //右下角
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp, bottom = 26.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Dots are counted from pagerState.pageCount, not pages.size. currentPage switches
            // once a swipe passes the midpoint, so the wide dot can move before the pager settles.
            for (i in 0 until pagerState.pageCount) {
                val isSelected = pagerState.currentPage == i
                // RoundedCornerShape(50) means 50 percent corners, so each 8dp-high dot is a
                // circle and the selected 24dp dot is a pill. With 4 pages the row is 24 + 3×8 +
                // 3×4 spacing = 60dp wide.
                Spacer(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(if (isSelected) AppColors.swatch35 else AppColors.swatch36)
                        .width(if (isSelected) 24.dp else 8.dp)
                        .height(8.dp)
                )
            }
        }
    }
}

/**
 * VIP提示文案
 */
@Composable
fun VipTips(
    vipTips: String,
    modifier: Modifier = Modifier
) {

    // The 16dp side padding comes after fillMaxWidth, so the text is inset within the full width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed heading from resources, followed by the caller's vipTips in the same 10sp
        // colour.
        Text(
            text = stringResource(R.string.hw_sb_title),
            fontSize = 10.sp,
            color = AppColors.swatch32
        )

        // vipTips goes through HtmlText instead of Text. LineBreak.Paragraph selects Compose's
        // paragraph-quality line breaking for the longer tips text.
        HtmlText(
            vipTips,
            style = TextStyle(
                fontSize = 10.sp,
                color = AppColors.swatch32,
                lineBreak = LineBreak.Paragraph
            )
        )
    }

}

@Preview
@Composable
fun VipTipsPreview() {
    // Supplies a resource string, since vipTips has no default.
    VipTips(
        stringResource(R.string.hw_sub_desc)
    )
}

/**
 * VIP页面选项
 */
@Composable
fun PageSelector(
    page: Int,
    modifier: Modifier = Modifier,
    onItemClick: (Int) -> Unit
) {
    // remember with no keys builds the five entries, including their StringCipher calls, once for
    // as long as this selector stays in the composition. Each Triple holds a title, a selected
    // icon and an unselected icon.
    val iconList = remember {
        listOf(
            Triple(StringCipher.decrypt("", ""), R.drawable.ic_ai_selected1, R.drawable.ic_ai_unselected1),
            Triple(StringCipher.decrypt("", ""), R.drawable.ic_ai_selected2, R.drawable.ic_ai_unselected2),
            Triple(StringCipher.decrypt("", ""), R.drawable.ic_ai_selected3, R.drawable.ic_ai_unselected3),
            Triple(StringCipher.decrypt("", ""), R.drawable.ic_ai_selected4, R.drawable.ic_ai_unselected4),
            Triple(StringCipher.decrypt("", ""), R.drawable.ic_ai_selected5, R.drawable.ic_ai_unselected5),
        )
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Exactly one item is highlighted when page is 0 to 4, and any other value highlights
        // none. A tap only calls onItemClick(index), so the highlight moves only when the caller
        // passes a new page.
        iconList.forEachIndexed { index, (title, selectedIcon, unselectedIcon) ->
            val isSelected = (index == page)
            val resId = if (isSelected) selectedIcon else unselectedIcon

            // weight(1f) gives every item an equal fifth of the row, leaving SpaceEvenly no spare
            // width to spread.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .composed {
                            // composed lets remember run separately for each image, giving each a
                            // stable MutableInteractionSource. indication = null removes the press
                            // ripple, so the icon swap is the only visible feedback.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onItemClick(index) },
                            )
                        }
                )
                // The title colour follows the same isSelected check as the icon.
                Text(
                    text = title,
                    fontSize = 12.sp,
                    color = if (isSelected) AppColors.swatch35 else Color.White,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

@Preview
@Composable
fun PageSelectorPreview() {
    // Shows the first item selected with a tap handler that does nothing.
    PageSelector(
        page = 0,
        onItemClick = {}
    )
}

/**
 * VIP支付按钮
 */
@Composable
fun PayButton(
    modifier: Modifier = Modifier,
    btnText: String = StringCipher.decrypt("", ""),
    tagText: String,
    onPayClick: () -> Unit
) {
    // 无限循环动画
    val infiniteTrans = rememberInfiniteTransition(StringCipher.decrypt("", ""))
    // 1. 按钮的微弱呼吸缩放
    val scale by infiniteTrans.animateFloat(
        label = StringCipher.decrypt("", ""),
        initialValue = 0.98f,
        targetValue = 1.02f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 800, easing = EaseInOutCubic),
            repeatMode = RepeatMode.Reverse
        )
    )
    // 2. Liquid Shine 偏移量动画
    val shimmerTranslateAnim = infiniteTrans.animateFloat(
        label = StringCipher.decrypt("", ""),
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, delayMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // The 54dp box is 9dp taller than the 45dp button, which sits at its bottom. The 20dp tag at
    // TopEnd therefore overlaps the button's top edge by 11dp. The 58dp side padding narrows both
    // the button and the tag.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(54.dp)
            .padding(horizontal = 58.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // The whole Surface handles onPayClick, and its 50 percent corners make the 45dp-high
        // button a pill.
        Surface(
            onClick = onPayClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .align(Alignment.BottomCenter)
                .graphicsLayer {
                    // scale is read inside the graphicsLayer block, so each animation frame only
                    // updates the layer, not the layout. The button swings between 0.98 and 1.02
                    // over 800 ms each way without moving the tag.
                    scaleX = scale
                    scaleY = scale
                },
            color = AppColors.swatch35,
            shape = RoundedCornerShape(50),
        ) {
            // shimmerTranslateAnim.value is read only while drawing, so each frame redraws without
            // recomposing. For width w and value v, start x = v·1.3w − 0.3w and end x = v·1.3w.
            // For w = 300: at v = −1 the band runs from −690 to −390, off the left edge; at v = 0
            // it runs from −90 to 0; at v = 1 it runs from 300 to 390, past the right edge. Each
            // cycle waits 1000 ms, sweeps for 2000 ms, then jumps back.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithContent {
                        // The content is drawn first so the white band lies over the label.
                        // Because the end point's y is size.height, the band slants.
                        drawContent()
                        // linearGradient clamps outside the start–end span to its transparent end
                        // colours, so only the narrow band between the two points brightens the
                        // button.
                        drawRect(
                            brush = Brush.linearGradient(
                                colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.6f), Color.Transparent),
                                start = Offset(shimmerTranslateAnim.value * (size.width + size.width * 0.3f) - size.width * 0.3f, 0f),
                                end = Offset(shimmerTranslateAnim.value * (size.width + size.width * 0.3f), size.height)
                            )
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                // btnText falls back to a StringCipher value when the caller passes none.
                Text(
                    text = btnText,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp,
                    color = Color.Black
                )
            }

        }

        // 右上角介绍
        Text(
            text = tagText,
            textAlign = TextAlign.Center,
            color = Color.White,
            fontSize = 11.sp,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .height(20.dp)
                .background(
                    color = Color(0xFFFF5566),
                    shape = RoundedCornerShape(50, 50, 50, 0)
                )
                .border(0.5.dp,Color.White, RoundedCornerShape(50, 50, 50, 0))
                .padding(horizontal = 6.dp)
                .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
        )
    }
}
