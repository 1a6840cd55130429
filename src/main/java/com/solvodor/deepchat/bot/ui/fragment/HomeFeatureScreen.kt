/*
 * Builds the home screen as a vertical stack: a video pager of text cards on top, then a rounded
 * sheet holding a grid of feature tiles. The grid switches between a two-column layout of large
 * image cards and a three-column layout of icons with labels. That column count is kept in a
 * remembered int state that is seeded from and written back to AppMmKv. Both the layout and the
 * feature list are derived from it. A tile tap either opens the login screen, when launchCount is
 * 1, or runs the feature's own onClick.
 */
@file:JvmName("HomeFeatureScreen")

package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.image.AsyncImage
import com.composeunstyled.Text
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.component.VideoPager
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.HomeFeature
import com.solvodor.deepchat.bot.data.model.largeFeatures
import com.solvodor.deepchat.bot.data.model.smallFeatures
import com.solvodor.deepchat.bot.data.model.FeatureCardsKt.getTextCards
import com.solvodor.deepchat.bot.repository.rememberExoPlayersPool
import com.solvodor.deepchat.bot.ui.activity.purchase.VipPurchaseActivity
import com.daldero.module.user.ui.LoginWXActivity
import theme.AppColors

@Composable
private fun videoHeaderSection() {
    // The context is captured here, during composition, so the click lambda can use it later when
    // it opens the VIP purchase flow.
    val context = LocalContext.current
    // The cards are built only once per composition lifetime, so the same list instance feeds both
    // the player pool and the pager.
    val textCards = remember { getTextCards() }
    // The pool is sized to the card count, which gives one slot per page. For example, five cards
    // ask for a pool of five.
    val players = rememberExoPlayersPool(textCards, textCards.size)
    val rootBounds = remember { LayoutBoundsHolder() }
    // A null config, or any vipStatus other than 1, leaves isEnableVip false.
    val userCfg by AppMmKv.config.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.swatch_23)
            .layoutBounds(rootBounds),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Visibility is fixed to true here. The pager's VIP state follows userCfg, so a change to
        // vipStatus recomposes the pager with the new flag.
        VideoPager(
            pages = textCards,
            playersPool = players,
            modifier = Modifier
                .fillMaxWidth()
                .height(230.dp),
            isVisible = true,
            isEnableVip = userCfg?.vipStatus == 1,
            onVipClick = { openVipPurchase(context) }
        )
        featureGridSection()
    }
}

/**
 * This is the public entry point for the screen. It only delegates to the private header section,
 * which also hosts the feature grid.
 */
@Composable
fun displayVideoHeader() {
    videoHeaderSection()
}

@Composable
private fun featureGridSection() {


    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The column count is read from storage once and then lives in this state. A stored value of 2
    // gives the large layout, and any other value gives the small list with that many columns. For
    // example, a stored 3 gives three columns.
    val pageSize = remember { mutableIntStateOf(AppMmKv.pageSize) }
    val items: List<HomeFeature>

    // Two separate grid states let each layout keep its own scroll position when the user toggles
    // between them.
    val gridStateDouble = rememberLazyGridState()
    val gridStateSingle = rememberLazyGridState()
    val state = if (pageSize.intValue == 2) gridStateDouble else gridStateSingle
    // When the navigation bar reports no bottom inset, a 16dp gap is used instead, so the grid's
    // last row never sits flush on the edge.
    val navBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding().let {
        if (it > 0.dp) it else 16.dp
    }
    val sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)


    // The list is keyed on the column count, so it is swapped only when the toggle changes that
    // count and not on every recomposition.
    items = remember(pageSize.intValue) {
        if (pageSize.intValue == 2) largeFeatures
        else smallFeatures
    }

            // The sheet has rounded top corners with a 1dp top border. Its fixed header row and
            // the grid below are spaced 14dp apart.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.swatch_30, sheetShape)
                    .topBorder(1.dp, AppColors.swatch_31, sheetShape),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_home_zxgn),
                        contentDescription = null
                    )
                    // The icon shows the action the tap will take: the expand image in the
                    // two-column state and the collapse image otherwise.
                    Image(
                        painter = painterResource(
                            id = if (pageSize.intValue == 2) R.drawable.ic_home_expand else R.drawable.ic_home_collapse
                        ),
                        modifier = Modifier.composed {
                            // The modifier is wrapped in composed so that remember can hold an
                            // interaction source per element. With indication set to null, no
                            // ripple is drawn.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Taps that isRapidClick flags are ignored. This keeps a quick
                                // double tap from flipping the layout twice.
                                if (isRapidClick()) return@clickable
                                // Toggle between two and three columns and persist the choice
                                pageSize.intValue = if (pageSize.intValue == 2) 3 else 2
                                // The new value is written back, so the next seeding of pageSize
                                // starts in the chosen layout.
                                AppMmKv.pageSize = pageSize.intValue
                            }
                        },
                        contentDescription = null
                    )
                }

                // The bottom padding adds 86dp to the navigation inset. With a 48dp inset the last
                // row clears 134dp, and with no inset it clears 86 + 16 = 102dp.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(pageSize.intValue),
                    modifier = Modifier.fillMaxWidth(),
                    state = state,
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 86.dp + navBarPadding
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Keys come from imageResId, so each feature in the active list needs a
                    // distinct image id. The lazy grid rejects duplicate keys. Using the same id
                    // as contentType only lets compositions be reused between identical features.
                    items(
                        count = items.size,
                        key = { index -> items[index].imageResId },
                        contentType = { index -> items[index].imageResId },
                    ) { index ->
                        val feature = items[index]
                        // Each cell reads pageSize directly, so toggling the count changes both
                        // the cell shape and the column count in the same recomposition.
                        if (pageSize.intValue == 2) {
                            AsyncImage(
                                model = feature.imageResId,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(244.dp)
                                    .composed {
                                        clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            if (isRapidClick()) return@clickable
                                            // While launchCount is 1, a tile tap launches the
                                            // login screen and skips the feature action entirely.
                                            // On any other count, for example 2, the feature runs.
                                            if (AppMmKv.launchCount.value == 1) {
                                                LoginWXActivity.LoginWXLauncher()
                                                return@clickable
                                            }
                                            // The feature gets the composition's coroutine scope.
                                            // Any work it launches there is cancelled when this
                                            // section leaves the composition.
                                            feature.onClick(context, scope)
                                        }
                                    },
                                contentDescription = null
                            )
                        } else {
                            // In the three-column layout, the whole column is the tap target, so
                            // tapping either the icon or its label triggers the feature.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .composed {
                                        clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            if (isRapidClick()) return@clickable
                                            // This uses the same login gate as the large card, so
                                            // the two layouts behave the same on the first launch.
                                            if (AppMmKv.launchCount.value == 1) {
                                                LoginWXActivity.LoginWXLauncher()
                                                return@clickable
                                            }
                                            feature.onClick(context, scope)
                                        }
                                    },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The icon is fixed at 96dp, while the card width comes from the
                                // three fixed columns.
                                AsyncImage(
                                    model = feature.imageResId,
                                    modifier = Modifier.size(96.dp),
                                    contentDescription = null
                                )
                                // A feature with no label shows empty text instead of failing, so
                                // the cell keeps its icon and spacing.
                                Text(
                                    text = feature.label.orEmpty(),
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }

}
