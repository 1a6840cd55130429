/*
 * Shows a horizontally paged carousel in which each page plays a video from a shared
 * ExoPlayersPool over its cover image, captions it with a title and subtitle, and opens a feature
 * screen when tapped. The pager's settled page decides which pooled player is active, so the pool
 * needs a player for every index in pages. Auto-advance runs every six seconds only while the
 * pager is not dragged, the screen is resumed and the caller reports it visible, and it bounces
 * back and forth between the two ends. Dots in the bottom-right corner follow the current page,
 * and an optional VIP button sits top-right below the status bar.
 */
package com.solvodor.deepchat.bot.component

import android.content.Intent
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.ContentFrame
import app.image.AsyncImage
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.common.pagerScale
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.VideoPageData
import com.solvodor.deepchat.bot.repository.ExoPlayersPool
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Image2VideoActivity
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2ImageActivity
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2VideoActivity
import com.daldero.module.user.ui.LoginWXActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import theme.AppColors

@OptIn(UnstableApi::class)
@Composable
fun VideoPager(
    pages: List<VideoPageData>,
    playersPool: ExoPlayersPool,
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    isEnableVip: Boolean,
    onVipClick: () -> Unit
) {
    val context = LocalContext.current
    val lifecycle = androidx.lifecycle.compose.LocalLifecycleOwner.current
    val lifecycleState by lifecycle.lifecycle.currentStateAsState()
    // isAtLeast(RESUMED) is true only in the RESUMED state, so auto-scroll stops as soon as the
    // host is paused, stopped or destroyed.
    val isInResumed = lifecycleState.isAtLeast(Lifecycle.State.RESUMED)

    // The pager reads the count lambda, so a new pages list changes the page count without
    // recreating the state.
    val pagerState = rememberPagerState(pageCount = { pages.size })

    val pagerIsDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val interactionSource = remember { MutableInteractionSource() }
    val pageIsPressed by interactionSource.collectIsPressedAsState()
    // This is recomputed on every recomposition, and if any of the four conditions turns false the
    // auto-scroll effect below leaves composition.
    val autoScrollResumed = !pagerIsDragged && !pageIsPressed && isInResumed && isVisible

    // The effect is keyed on pagerState only, so the collector lives for the whole composition.
    // distinctUntilChanged makes switchToIndex run once per new settled page, including the
    // initial page 0, and never for scroll positions in between.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect { settledPage ->
            playersPool.switchToIndex(settledPage)
        }
    }

    if (autoScrollResumed) {
        // Because the effect sits inside the if, it is cancelled when autoScrollResumed turns
        // false. When the value returns to true it is relaunched, starting again with a full
        // six-second wait and the forward direction.
        LaunchedEffect(pagerState, interactionSource) {
            var isForward = true
            while (true) {
                delay(6000)
                val lastPage = pages.size - 1
                // The direction flips only at the ends, which gives a ping-pong walk. With four
                // pages the sequence is 0,1,2,3,2,1,0,1 and so on, one step every six seconds.
                when (pagerState.currentPage) {
                    lastPage -> isForward = false
                    0 -> isForward = true
                }
                pagerState.animateScrollToPage(
                    page = if (isForward) pagerState.currentPage + 1 else pagerState.currentPage - 1
                )
            }
        }
    }

    // The lambda is remembered per context, so the same one is reused across recompositions.
    // Indices 0 and 1 open the same screen, and any index above 3 does nothing.
    val onPageClick = remember(context) {
        { page: Int ->
            when (page) {
                0, 1 -> context.startActivity(Intent(context, Text2VideoActivity::class.java))
                2 -> context.startActivity(Intent(context, Image2VideoActivity::class.java))
                3 -> context.startActivity(Intent(context, Text2ImageActivity::class.java))
            }
        }
    }

    Box(modifier = modifier) {
        // beyondViewportPageCount = 1 keeps one neighbour composed on each side, so the adjacent
        // players' frames are already attached while swiping. Each item key joins the index and
        // the title, so index 2 with title "Demo" gives "2Demo", and a null title gives "2null".
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.matchParentSize(),
            beyondViewportPageCount = 1,
            key = { "$it${pages[it].title}" }
        ) { page ->
            val modifier = Modifier.composed {
                // With indication set to null, taps show no ripple. The guards run in order: rapid
                // repeat taps are dropped first, then a launchCount of exactly 1 opens
                // LoginWXActivity instead of the feature screen.
                clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    if (isRapidClick()) return@clickable
                    if (AppMmKv.launchCount.value == 1){
                        LoginWXActivity.launch()
                        return@clickable
                    }
                    // All pooled players are paused before the feature activity starts, so no
                    // video keeps playing behind it.
                    playersPool.pauseAll()
                    onPageClick(page)
                }
            }
            Box(modifier = modifier) {
                // Each page binds the player the pool holds for its own index. keepContentOnReset
                // asks ContentFrame to keep the last shown content when that player is reset.
                ContentFrame(
                    player = playersPool.getPlayerAt(page),
                    modifier = Modifier
                        .fillMaxSize()
                        .pagerScale(pagerState, page),
                    surfaceType = 2,
                    contentScale = ContentScale.FillBounds, keepContentOnReset = true
                ) {
                    // Cover image shown until the video renders
                    AsyncImage(
                        model = pages[page].coverAsset,
                        modifier = Modifier.wrapContentSize(),
                        crossfade = false,
                        contentScale = ContentScale.FillBounds
                    )
                }
                // The caption block is anchored bottom-left with a 16dp inset. A null title or
                // subtitle renders as empty text rather than being left out, so the spacing stays
                // fixed.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 16.dp)
                ) {
                    Text(
                        text = pages[page].title?:"", color = Color.White, fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif
                    )
                    VerticalSpacer(2.dp)
                    Text(
                        text = pages[page].subtitle?:"",
                        color = Color.White,
                        fontSize = 12.sp
                    )
                    VerticalSpacer(8.dp)
                    // The button image has no click handler of its own, so taps on it reach the
                    // page's clickable.
                    AsyncImage(
                        model = R.drawable.img_experience_btn,
                        modifier = Modifier.size(90.dp, 32.dp)
                    )
                }
            }
        }

        // Page indicator dots
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // There is one dot per page. The current page's dot is stretched to 24dp and uses
            // swatch35, while the rest are 8dp and use swatch36. RoundedCornerShape(50) rounds
            // their ends into a pill.
            repeat(pagerState.pageCount) { iteration ->
                val color =
                    if (pagerState.currentPage == iteration) AppColors.swatch35 else AppColors.swatch36
                val width = if (pagerState.currentPage == iteration) 24.dp else 8.dp
                Spacer(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(color)
                        .width(width)
                        .height(8.dp)
                )
            }
        }
        // VIP button
        if (isEnableVip) {
            // The button appears only when isEnableVip is true. The status-bar insets push it
            // below the system bar, and its content is the shared vipTagLambda cast to a
            // composable lambda.
            IconButton(
                onClick = onVipClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(end = 4.dp),
                content = VipTagIcon.vipTagLambda as @Composable () -> Unit
            )
        }
    }
}
