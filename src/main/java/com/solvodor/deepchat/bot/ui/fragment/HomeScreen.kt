/*
 * Builds the home screen: a collapsible header holding a video pager and a grid of feature image
 * tiles, with a two-column list of prompt words laid over it. The header and the list share one
 * `LazyGridState`, which `rememberCollapsibleHeaderScrollState` turns into a scroll offset and a
 * visible header height. The header is shifted by that offset, and the list column is pushed down
 * by a spacer of the visible height, so the list climbs as the header collapses. Badge visibility,
 * the video switch and the prompt words come from `AppMmKv` flows collected with the lifecycle.
 * Tapping a prompt opens an image or video preview behind a shared loading dialog.
 */
@file:JvmName("HomeFragmentKt")

package com.solvodor.deepchat.bot.ui.fragment

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.image.AsyncImage

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.VideoPager
import com.solvodor.deepchat.bot.component.rememberCollapsibleHeaderScrollState
import com.solvodor.deepchat.bot.component.common.loadingDialogContent
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.data.model.homeFeatures
import com.solvodor.deepchat.bot.data.model.FeatureCardsKt.textCards
import com.solvodor.deepchat.bot.repository.rememberExoPlayersPool
import com.solvodor.deepchat.bot.ui.activity.purchase.VipPurchaseActivity
import com.solvodor.deepchat.bot.utils.ext.launchWithLoading

import kotlin.math.roundToInt

import theme.AppColors

/**
 * Lays out five tiles from `homeFeatures`, so that list needs at least five entries or indexing
 * throws. The first row is 216dp tall. Tile 0 takes the left half. Tiles 1 and 2 stack in the
 * right half, and each gets (216 − 16) / 2 = 100dp because both have weight 1 and a 16dp gap.
 * Tiles 3 and 4 share the second row, and their heights follow their images because they use
 * `FillWidth`.
 */
@Composable
fun HomeFeatureRow() {
    // The scope is remembered with this composable, so coroutines the gates start on it are
    // cancelled when the row leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Controls only the badge drawn over tile 2. Collection pauses while the lifecycle is below
    // started.
    val showBadge by AppMmKv.adEnabled.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 216dp height comes before `wrapContentHeight`, so children may measure shorter
        // than 216dp and are then centred vertically inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(216.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // `FillWidth` scales the image to the half-row width, and the height follows its
            // aspect ratio within the 216dp row.
            AsyncImage(
                homeFeatures[0].imageResId,
                modifier = Modifier
                    .weight(1f)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The gate is built with both flags true plus the context and scope,
                            // and the function it returns is invoked at once. A fresh gate is
                            // created on every tap. `composed` gives each tile its own remembered
                            // interaction source, and a null indication means no ripple.
                            FeatureClickGate0(true, true, context, scope)()
                        }
                    },
                contentScale = ContentScale.FillWidth
            )
            // The weight gives this column the right half, and `fillMaxHeight` makes it take the
            // full 216dp so its two weighted children split that height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // `FillBounds` stretches the image to exactly fill its 100dp slot, ignoring the
                // image's own aspect ratio.
                AsyncImage(
                    homeFeatures[1].imageResId,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .composed {
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Same gate pattern as tile 0, for tile 1.
                                FeatureClickGate1(true, true, context, scope)()
                            }
                        },
                    contentScale = ContentScale.FillBounds
                )
                // The Box lets the badge text sit on top of tile 2, anchored at its top-start
                // corner.
                Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    AsyncImage(
                        homeFeatures[2].imageResId,
                        modifier = Modifier
                            .fillMaxWidth()
                            .composed {
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Same gate pattern, for tile 2.
                                    FeatureClickGate2(true, true, context, scope)()
                                }
                            },
                        contentScale = ContentScale.FillBounds
                    )
                    // The badge exists only while `adEnabled` is true. When it turns false, the
                    // next recomposition removes the badge.
                    if (showBadge) {
                        // The pill is 62×20dp, shifted 2dp right and down. The background is
                        // applied after the offset, so it moves with the text. The integer corner
                        // arguments are percentages: 10% top-start and 50% elsewhere, which gives
                        // a capsule with one sharper corner. Unbounded `wrapContentHeight` centres
                        // the text vertically even if it is taller than 20dp.
                        Text(
                            StringCipher.decrypt("", ""),
                            modifier = Modifier
                                .width(62.dp)
                                .height(20.dp)
                                .align(Alignment.TopStart)
                                .offset(x = 2.dp, y = 2.dp)
                                .background(
                                    Color(0xFFFF5566),
                                    RoundedCornerShape(10, 50, 50, 50)
                                )
                                .wrapContentHeight(
                                    Alignment.CenterVertically, unbounded = true
                                ),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
        // Top alignment keeps both tiles flush at the top when their image heights differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            AsyncImage(
                homeFeatures[3].imageResId,
                modifier = Modifier
                    .weight(1f)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Same gate pattern, for tile 3.
                            FeatureClickGate3(true, true, context, scope)()
                        }
                    },
                contentScale = ContentScale.FillWidth
            )
            AsyncImage(
                homeFeatures[4].imageResId,
                modifier = Modifier
                    .weight(1f)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Same gate pattern, for tile 4.
                            FeatureClickGate4(true, true, context, scope)()
                        }
                    },
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * Composes the collapsing header and the prompt list inside one Box that owns the scroll handling.
 * Both children read the same collapsible state: one to shift itself, the other to size its top
 * spacer.
 */
@Composable
fun HomeScreen() {
    val context = LocalContext.current
    val density = LocalDensity.current
    // `textCards` is read once and kept across recompositions. The pool below is created with one
    // slot per card, so its size tracks this list.
    val playCards = remember { textCards }

    val playersPool = rememberExoPlayersPool(playCards, playCards.size)
    // Records the outer Box's bounds, so the pager's visibility is judged against the Box rather
    // than against the whole window.
    val boundsHolder = remember { LayoutBoundsHolder() }
    // Starts as true, so the pager is treated as visible until the first visibility callback says
    // otherwise.
    var isVideoVisible by remember { mutableStateOf(true) }
    val configState by AppMmKv.config.collectAsStateWithLifecycle()
    val hotGridState = rememberLazyGridState()
    // Ties the header collapse to the grid's scroll. The grid state is also passed to `HotList`,
    // so both work on the same scroll position.
    val collapsibleHeaderState = rememberCollapsibleHeaderScrollState(hotGridState)
    // Drags on the header go through `scrollableState` with the state's fling behaviour, and
    // scrolls starting in the grid pass through `nestedScrollConnection`, so both paths move the
    // same offset. `layoutBounds` is last in the chain, so the holder records this Box's own
    // bounds.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.swatch23)
            .scrollable(
                collapsibleHeaderState.scrollableState,
                Orientation.Vertical,
                flingBehavior = collapsibleHeaderState.flingBehavior
            )
            .nestedScroll(collapsibleHeaderState.nestedScrollConnection)
            .layoutBounds(boundsHolder),
        contentAlignment = Alignment.TopStart,
    ) {
        // The header is moved vertically by the current scroll offset, rounded to whole pixels.
        // Its measured height, for example 700px, is reported as the collapse range each time it
        // is positioned, so the range follows content size changes.
        Column(
            modifier = Modifier.fillMaxWidth().offset {
                IntOffset(0, collapsibleHeaderState.getScrollOffset().roundToInt())
            }.onGloballyPositioned { coordinates ->
                collapsibleHeaderState.updateCollapseRange(
                    coordinates.size.height.toFloat()
                )
            },
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The pager gets the cards, the player pool, the current visibility and the more-video
            // flag. The flag is true only when the config exists and `moreVideoSwitch` is 1, so a
            // null config counts as off. The VIP callback opens `VipPurchaseActivity`.
            VideoPager(playCards,
                playersPool,
                Modifier
                    .fillMaxWidth()
                    .height(230.dp)
                    // Plays only while the pager is fully visible inside the box
                    .onVisibilityChanged(1000, 1.0f, boundsHolder) { visible ->
                        isVideoVisible = visible
                        // The callback fires with true only after the pager has stayed fully
                        // visible for 1000 ms. Then the current card's player resumes, and any
                        // report of not visible pauses every player in the pool.
                        if (isVideoVisible) {
                            playersPool.playCurrent()
                        } else {
                            playersPool.pauseAll()
                        }
                    },
                isVideoVisible,
                configState?.moreVideoSwitch == 1,
                onVipClick = {
                    context.startActivity(Intent(context, VipPurchaseActivity::class.java))
                })
            // The feature tiles sit under the pager inside the same header, so they scroll away
            // with it.
            HomeFeatureRow()
        }
        // This column fills the Box and is drawn after the header, so the list lies on top of
        // whatever part of the header is not yet visible.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The visible header height is in pixels and is converted to dp with the current
            // density. As it shrinks during collapse, the list moves up by the same amount.
            Spacer(Modifier.height(with(density) { collapsibleHeaderState.getVisibleHeight().toDp() }))
            val padding = WindowInsets.statusBars.asPaddingValues()
            // Uses the status-bar insets' bottom value when it is above zero, otherwise 24dp. With
            // a bottom value of 0dp the gap below becomes 12 + 24 = 36dp.
            val paddingValue = if (padding.calculateBottomPadding() > 0.dp) padding.calculateBottomPadding() else 24.dp
            VerticalSpacer(12.dp + paddingValue)
            // The weight gives the list all the height left under the spacers.
            HotList(Modifier.weight(1f), hotGridState)
        }
    }
}

/**
 * Shows the hot prompt words in a two-column grid under a header image. A tap hands the chosen
 * word to an image or video preview through `launchWithLoading`, and the loading dialog reflects
 * the shared loading state.
 */
@Composable
fun HotList(modifier: Modifier = Modifier, gridState: LazyGridState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Uses the navigation-bar inset, or 16dp when there is none. The grid's bottom padding is this
    // plus 86dp: a 48dp bar gives 134dp, and no bar gives 102dp.
    val paddingValue = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        .let { if (it > 0.dp) it else 16.dp }
    val callWordGroup by AppMmKv.callWordGroups.collectAsStateWithLifecycle()
    // Rebuilt only when `callWordGroup` changes. Hot words come first, then AI-video words, and
    // duplicates are kept. `toList` hands the grid a read-only list.
    val hotWords =
        remember(callWordGroup) {
            mutableListOf<CallWordBean>().apply {
                addAll(callWordGroup.inspirationCallWord.hot)
                addAll(callWordGroup.inspirationCallWord.aiVideo)
            }.toList()
        }
    // One loading state is shared by every item click and the dialog below.
    val loadingState = remember { mutableStateOf(LoadingState()) }
    // Type 1 opens an image preview. Every other type value, including 0 or 2, opens a video
    // preview. The preview call's result is passed to `launchWithLoading` together with the scope
    // and the loading state.
    val onItemClick: (CallWordBean) -> Unit = { item ->
        if (item.type == 1) {
            launchWithLoading(scope, loadingState, openImagePreview(item, context))
        } else {
            launchWithLoading(scope, loadingState, openVideoPreview(item, context))
        }
    }
    // Reading `loadingState.value` here makes this list recompose whenever loading starts or ends,
    // so the dialog follows it.
    loadingDialogContent(loadingState.value)
    Column(
        modifier = modifier.fillMaxWidth()
            .background(
                AppColors.swatch30,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
            .topBorder(
                1.dp, AppColors.swatch31,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
            .padding(start = 16.dp, end = 16.dp, top = 16.dp), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start
    ) {
        Image(painterResource(R.drawable.img_home_hot), null)
        // Exactly two columns. The grid uses the state shared with the collapsible header, so its
        // scrolling drives the collapse.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(
                bottom = paddingValue + 86.dp
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.fillMaxSize(),
            state = gridState
        ) {
            // Items are addressed by index without keys, so changing `hotWords` rebinds tiles by
            // position.
            items(hotWords.size) { index ->
                val item = hotWords[index]
                // `clickable` comes before the background and padding, so the whole tile, padding
                // included, responds to taps.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            onItemClick(item)
                        }
                        .background(
                            AppColors.swatch35,
                            shape = androidx.compose.foundation.shape.RoundedCornerShape(5.dp)
                        )
                        .topBorder(
                            0.5.dp, AppColors.swatch40,
                            shape = androidx.compose.foundation.shape.RoundedCornerShape(5.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 12.dp), contentAlignment = Alignment.Center
                ) {
                    // Titles are cut to one line with an ellipsis, so every tile keeps the same
                    // height.
                    Text(
                        item.title, fontSize = 10.sp, fontWeight = FontWeight.Medium, color = Color.White, lineHeight = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}
