/*
 * Shows a tabbed two-column grid of image cards built from the call-word groups in AppMmKv, with a
 * title bar above it. InspirationPage owns the only screen state: the selected tab, and a loading
 * state shared by the preview launcher and loadingDialogContent. Both AppMmKv flows are collected
 * here and the selected group list is passed down to InspirationContent. A card tap goes up
 * through onItemClick to toPreview, which starts the image or video preview activity. A tab change
 * flows back up through onTabChanged, which recomputes the card list.
 */
@file:JvmName("InspirationFragmentKt")

package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.loadingDialogContent
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.data.model.TabItem
import com.solvodor.deepchat.bot.data.model.ChatModesKt.chatModes
import com.solvodor.deepchat.bot.ui.activity.preview.ImagePreviewActivity
import com.solvodor.deepchat.bot.ui.activity.preview.VideoPreviewActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.VipPurchaseActivity
import com.solvodor.deepchat.bot.utils.ext.launchWithLoading
import com.daldero.module.user.ui.LoginWXActivity
import app.chat.ui.TabBar
import app.chat.ui.TitleBar
import theme.AppColors

@Composable
fun InspirationPage() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    var currentTab by remember { mutableStateOf<TabItem>(TabItem.TabItem1) }

    // Zero bottom inset, as with no navigation bar, falls back to 16dp, so the grid's bottom
    // padding never drops below 86dp + 16dp = 102dp. A 24dp bar gives 110dp.
    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val bottomPadding = if (navigationBarPadding > 0.dp) navigationBarPadding else 16.dp
    val config = AppMmKv.config.collectAsStateWithLifecycle().value

    val groupCards by AppMmKv.callWordGroups.collectAsStateWithLifecycle()
    // Recomputed only when the collected groups or the tab change. The merged tab concatenates
    // hot, then aiVideo, then aiImage, and keeps the first item for each uuid. For example, hot
    // [A, B] and aiVideo [B, C] give [A, B, C]. The grid keys cards by uuid, and lazy grids need
    // unique keys, so the dedup matters where one item sits in several groups. Any other TabItem
    // shows an empty grid.
    val callWords = remember(groupCards, currentTab) {
        when (currentTab) {
            TabItem.TabItem1 -> groupCards.inspirationCallWord.hot
            TabItem.TabItem2 -> groupCards.inspirationCallWord.aiVideo
            TabItem.TabItem3 -> groupCards.inspirationCallWord.aiImage
            TabItem.TabItem4 -> (groupCards.inspirationCallWord.hot +
                groupCards.inspirationCallWord.aiVideo +
                groupCards.inspirationCallWord.aiImage).distinctBy { it.uuid }
            else -> emptyList()
        }
    }
    
    //状态
    val loadingState = remember { mutableStateOf(LoadingState()) }

    // Every type other than 1 takes the video branch, including 0 and unknown values. The image
    // branch passes content and resultImg. The video branch passes content, url and img. The
    // bundle keys come from StringCipher.decrypt.
    val toPreview = { item: CallWordBean ->
        if (item.type == 1) { // type 为 1 时预览图片
            // launchWithLoading receives loadingState, the same state that loadingDialogContent
            // renders just below.
            launchWithLoading(coroutineScope, loadingState) {
                val bundle = bundleOf(
                    StringCipher.decrypt("", "") to item.content,
                    StringCipher.decrypt("", "") to item.resultImg
                )
                val intent = Intent(context, ImagePreviewActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        } else {
            launchWithLoading(coroutineScope, loadingState) {
                val bundle = bundleOf(
                    StringCipher.decrypt("", "") to item.content,
                    StringCipher.decrypt("", "") to item.url,
                    StringCipher.decrypt("", "") to item.img
                )
                val intent = Intent(context, VideoPreviewActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }
    // Called on every recomposition with the current loading state, before the Scaffold is laid
    // out.
    loadingDialogContent(loadingState.value)
    
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            InspirationTopBar(
                config = config,
                onOpenChat = {
                    openMainTab(context)
                },
                onOpenVip = {
                    openVipPurchase(context)
                }
            )
        },
        containerColor = AppColors.pageBackground
    ) { innerPadding ->
        InspirationContent(
            bottomPadding = bottomPadding,
            categoryList = callWords,
            onItemClick = toPreview,
            context = context,
            currentTab = currentTab,
            onTabChanged = { currentTab = it },
            innerPadding = innerPadding,
        )
    }
}

@Composable
private fun InspirationTopBar(
    config: ConfigBean?,
    onOpenChat: () -> Unit,
    onOpenVip: () -> Unit,
) {
    val title = StringCipher.decrypt("", "")
    // The VIP entry is enabled only when a config has arrived and its adEnabled is exactly 1. A
    // null config, as before the flow delivers one, hides it.
    val showAd = config != null && config.adEnabled == 1
    TitleBar(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = title,
        isEnableVip = showAd,
        onChatClick = onOpenChat,
        onVipClick = onOpenVip,
    )
}

private fun openMainTab(context: Context) {
    // If the hosting context is not a MainActivity itself, for example a wrapper around it, the
    // cast yields null and the click does nothing.
    val currentActivity = context as? MainActivity
    currentActivity?.selectPage(1)
}

@Composable
private fun InspirationContent(
    bottomPadding: Dp,
    categoryList: List<CallWordBean>,
    onItemClick: (CallWordBean) -> Unit,
    context: Context,
    currentTab: TabItem,
    onTabChanged: (TabItem) -> Unit,
    innerPadding: PaddingValues
) {
    // This overload leaves the bottom corners at 0, so only the top two corners are rounded.
    // topBorder reuses the same shape so the border follows them.
    val shape = RoundedCornerShape(20.dp, 20.dp)
    // Modifier order matters here. The 16dp top padding sits outside fillMaxSize, and the
    // background is drawn after innerPadding. The panel therefore starts 16dp below the top bar
    // instead of behind it.
    Column(
        modifier = Modifier
            .padding(top = 16.dp) // 添加顶部内边距
            .fillMaxSize()
            .padding(innerPadding)
            .background(color = AppColors.panelBackground, shape = shape)
            .topBorder(1.dp, AppColors.panelBorder, shape)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The TabBar only reports a selection. The highlighted tab changes after InspirationPage
        // updates currentTab and recomposes with the new value.
        TabBar(
            tabs = chatModes,
            selectedTabType = currentTab,
            onTabSelected = onTabChanged
        )
        VerticalSpacer(8.dp)
        
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = 8.dp,
                bottom = 86.dp + bottomPadding
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keying by uuid keeps each card's remembered painter and interaction source tied to
            // the same item when the list changes with a tab switch. contentType groups cells
            // whose content strings are equal.
            items(
                count = categoryList.size,
                key = { categoryList[it].uuid },
                contentType = { categoryList[it].content }
            ) { index ->

                val item = categoryList[index]
                // An item with an empty img emits nothing for its cell, so no card, title or click
                // target is shown for it.
                if (item.img.isEmpty()) return@items

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(244.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The checks run in order. A click that isRapidClick reports is
                            // dropped. When launchCount is exactly 1, the tap starts
                            // LoginWXActivity and the preview is not opened. Any other count,
                            // including 0 or 2, goes to onItemClick.
                            if (isRapidClick()) return@clickable
                            // 打开登录
                            if (AppMmKv.launchCount.value == 1) {
                                LoginWXActivity.start()
                                return@clickable
                            }
                            onItemClick(item)
                        }
                        ,
                ) {
                    val imagePainter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(context)
                            .data(item.img)
                            .crossfade(true)
                            .build()
                    )
                    // The painter exposes its state as a flow. Collecting it recomposes the card
                    // on each transition, from Empty to Loading and then to Success or Error.
                    val painterState by imagePainter.state.collectAsStateWithLifecycle()

                    // Only Success draws the cropped network image, clipped to 10dp corners. Error
                    // fills the card with the error placeholder. Empty and Loading show the
                    // placeholder icon at its own size, centered.
                    when (painterState) {
                        is AsyncImagePainter.State.Success -> {
                            Image(
                                painter = imagePainter,
                                contentDescription = null,
                                modifier = Modifier
                                    .matchParentSize()
                                    .clip(RoundedCornerShape(10.dp)),
                                contentScale = ContentScale.Crop
                            )
                        }

                        is AsyncImagePainter.State.Error -> {
                            ImageErrorPlaceholder(
                                modifier = Modifier.matchParentSize()
                            )
                        }

                        is AsyncImagePainter.State.Empty, is AsyncImagePainter.State.Loading -> {
                            Image(
                                painter = painterResource(id = R.drawable.ic_coil_placeholder),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }

                    // Drawn after the image branch, so the icon and title sit on top of whatever
                    // state is shown, including the error placeholder.
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_ai),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .alignByBaseline()
                        )

                        Text(
                            text = item.title,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily.SansSerif,
                            modifier = Modifier.alignByBaseline()
                        )
                    }

                    // The bottom button background appears only once the image has loaded. The
                    // negative offset lifts the 32dp strip 16dp above the card's bottom edge.
                    if (painterState is AsyncImagePainter.State.Success) {
                        Image(
                            painter = painterResource(id = R.drawable.img_experience_immediately_btn_bg),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(32.dp)
                                .padding(horizontal = 16.dp)
                                .offset(y = (-16).dp),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ImageErrorPlaceholder(modifier: Modifier = Modifier) {
    // Background and border use the same 10dp shape as the loaded image's clip, so a failed card
    // keeps the corners of a loaded one.
    Column(
        modifier = modifier
            .background(AppColors.placeholderBackground, RoundedCornerShape(10.dp))
            .border(0.5.dp, AppColors.placeholderBorder, RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_coil_placeholder_error),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )

        VerticalSpacer(16.dp)

        // The first message is white at 13sp. The second, below it, uses the hint color at 10sp.
        // Both strings come from StringCipher.decrypt.
        Text(
            text = StringCipher.decrypt("", ""),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )

        VerticalSpacer(6.dp)

        Text(
            text = StringCipher.decrypt("", ""),
            color = AppColors.hintText,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
