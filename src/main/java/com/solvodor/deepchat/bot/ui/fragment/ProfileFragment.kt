/*
 * Builds the profile screen in Compose: a user card, category tabs and a two-column grid of the
 * user's works. The no-argument ProfilePage collects state from AppMmKv flows and
 * ProfileViewModel, hosts the delete and avatar dialogs, and wraps everything in a Scaffold with a
 * top bar and a selection bar; it then hands those states to the larger ProfilePage overload,
 * which does the layout. Scrolling the grid goes through a CollapsibleHeaderScrollState, which
 * sets the spacer height, the card's offset and fade, and the top bar's alpha. Edit mode comes
 * from the view model: it switches card taps to selection, hides the MainActivity tab layout and
 * shows the delete bar. A delete goes through the confirm dialog, then the view model deletes the
 * works and the data reloads, and the data also reloads on every resume.
 */
package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bean.WorkBean
import app.image.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import com.daldero.module.user.ui.LoginWXActivity
import com.daldero.module.user.ui.UserInfoActivity
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.CollapsibleHeaderScrollState
import com.solvodor.deepchat.bot.component.common.AvatarPickerDialog
import com.solvodor.deepchat.bot.component.common.DeleteConfirmButton
import com.solvodor.deepchat.bot.component.common.DeleteConfirmDialog
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.noRippleClickable
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.rememberCollapsibleHeaderScrollState
import com.solvodor.deepchat.bot.component.toolbar.ProfileTopBar
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.ChatState
import com.solvodor.deepchat.bot.ui.activity.preview.ImagePreviewActivity
import com.solvodor.deepchat.bot.ui.activity.preview.VideoPreviewActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.GoldCoinPurchaseActivity
import com.solvodor.deepchat.bot.ui.activity.purchase.VipPurchaseActivity
import com.solvodor.deepchat.bot.ui.activity.setting.SettingsActivity
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.vm.ProfileViewModel
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import theme.AppColors
import androidx.core.math.MathUtils

/** 跳转登录或用户信息 */
fun openLoginOrUserInfo(isGuest: State<Int>) {
    val guestFlag = isGuest.value
    // Only the value 1 counts as a guest. Any other value, including 0 or a value that is not set
    // yet, is treated as logged in and opens the user info page.
    if (guestFlag == 1) {
        // 未登录 → 去微信登录
        LoginWXActivity.start() // 微信登录 Activity
    } else {
        // 已登录 → 去个人信息页
        UserInfoActivity.start()
    }
}

/** 删除作品弹窗是否显示 */
fun getDeleteWorkDialog(deleteWorkDialogState: MutableState<Boolean>): Boolean {
    // DeleteConfirmDialog reads its visibility through this getter, and onDeleteSelectedClick sets
    // it through setDeleteWorkDialog, so both sides share the one MutableState that ProfilePage
    // remembers.
    return deleteWorkDialogState.value
}

fun setDeleteWorkDialog(deleteWorkDialogState: MutableState<Boolean>, show: Boolean) {
    deleteWorkDialogState.value = show
}

/**
 * 【UI职责】渲染Text。
 * 职责边界：只处理Text渲染。
 */
@Composable
fun CenteredText(modifier: Modifier = Modifier) {
    // WorksGrid uses this as its empty-state text, with a centre alignment and bottom padding, and
    // ProfileHeader also uses it; the Box fills the width so the white 16sp text stays
    // horizontally centred.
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
    // The list is remembered once, so indices stay stable between recompositions; with three
    // entries, only index 1 reaches the centring branch below.
    val categories = remember { listOf(ChatState.IdleState, ChatState.LoadingState, ChatState.ErrorState) }
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // The centring target is the window width minus the 24dp total horizontal content padding. For
    // example, a 1080px window at density 3 gives 1080 − 72 = 1008px, so the target centre is
    // 504px.
    val containerWidthPx = LocalWindowInfo.current.containerSize.width.toFloat() - with(density) { 24.dp.toPx() }
    StringCipher.decrypt("", "")

    // 自动滚动：把当前选中项滚动到容器中央
    LaunchedEffect(selected) {
        // indexOf returns -1 for a ChatState that is not one of the three listed, and the effect
        // then does nothing.
        val index = categories.indexOf(selected)
        if (index == -1) return@LaunchedEffect

        // The first and last tabs can't be centred without overscrolling, so they are only
        // scrolled into view: the first to position 0 and the last to its own index.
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
            // Worked example: an item at offset 600px with size 200px has its centre at 700px;
            // with a target of 504px, animateScrollBy(196) moves the list left until that centre
            // sits at mid-window.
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
    // The 12dp horizontal content padding on each side is the 24dp subtracted in containerWidthPx
    // above, so changing one means changing the other, or the centring drifts off.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Tabs are emitted by the categoryItems extension, which keys each item by its ChatState
        // type.
        categoryItems(categories, selected, onSelected)
    }
}

/**
 * The card shows the avatar, the name and id, the coin badge, the VIP expiry line and the VIP card
 * image. isEnabledVip gates the badge and the card image, and the expiry line also needs
 * vipIsValid. All taps are passed up as callbacks, so this composable keeps no state of its own.
 */
@Composable
fun ProfileCard(
    modifier: Modifier = Modifier,
    isEnabledVip: Boolean,
    vipIsValid: Boolean,
    vipTime: String,
    userName: String,
    userId: String,
    isGuest: Boolean,
    goldCoinNumber: Int,
    userAvatarPath: String,
    onGoldCoinClick: () -> Unit,
    onVipClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onLoginClick: () -> Unit,
) {
    // Avatars are bundled in the app's assets
    val avatarUri = "file:///android_asset/" + userAvatarPath

    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            Image(
                painter = rememberAsyncImagePainter(avatarUri),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .noRippleClickable(true, true, onAvatarClick),
                contentScale = ContentScale.Crop,
            )
            HorizontalSpacer(12.dp)
            // Weight 2f makes the name column take the width left over beside the fixed 48dp
            // avatar and the badge. Tapping anywhere in this column runs onLoginClick.
            Column(
                modifier = Modifier
                    .weight(2f)
                    .noRippleClickable(true, true, onLoginClick),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = when {
                        // Guests always see userName as given, even when it is empty. Only a
                        // non-guest with an empty name gets the replacement text from
                        // StringCipher.
                        isGuest -> "" + userName
                        userName.isEmpty() -> StringCipher.decrypt("", "")
                        else -> userName
                    },
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.SansSerif,
                )
                Text(
                    text = userId,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.SansSerif,
                )

            }

            // 金币标识
            if (isEnabledVip) {
                // The Surface is what receives taps for the badge and draws its pill shape with a
                // 1dp gradient border.
                Surface(
                    onClick = onGoldCoinClick,
                    shape = CircleShape,
                    color = AppColors.coinBadgeBackground,
                    border = BorderStroke(
                        width = 1.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                AppColors.coinBorderStart,
                                AppColors.coinBorderEnd,
                            ),
                        ),
                    ),
                ) {
                    GoldCoinBadge(goldCoinNumber)
                }
            }
        }

        // VIP State Area
        // 显示会员数据
        if (isEnabledVip && vipIsValid) {
            // Two spans with different styles are combined so the expiry value (14sp, semibold)
            // stands out from the label before it (12sp).
            val vipTimeText = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = AppColors.vipText,
                        fontSize = 12.sp,
                        fontFamily = FontFamily.SansSerif,
                    )
                ) {
                    append(StringCipher.decrypt("", ""))
                }
                withStyle(
                    SpanStyle(
                        color = AppColors.vipText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily.SansSerif,
                    )
                ) {
                    append(vipTime)
                }
            }
            Text(
                text = vipTimeText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 6.dp)
                    .fillMaxWidth(),
                color = AppColors.vipText,
                fontSize = 12.sp,
            )
        }

        // VIP 卡片标识
        if (isEnabledVip) {
            // The card image is clickable without a ripple and scales to the full width minus the
            // 16dp margins on each side.
            Image(
                painter = painterResource(R.drawable.img_vip_card),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .noRippleClickable(true, false, onVipClick),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

/**
 * The badge reads as coin icon, count, then plus icon. The 72dp minimum width keeps it from
 * shrinking for short counts, and SpaceBetween spreads the parts when the row is wider than its
 * content.
 */
@Composable
private fun GoldCoinBadge(goldCoinNumber: Int) {
    Row(
        modifier = Modifier
            .widthIn(min = 72.dp)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_gold_coin),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        HorizontalSpacer(4.dp)
        Text(
            text = goldCoinNumber.toString(),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif
        )

        HorizontalSpacer(4.dp)

        Image(
            painter = painterResource(id = R.drawable.ic_plus),
            contentDescription = null,
            modifier = Modifier.size(12.dp)
        )
    }
}

/**
 * Design-time preview of a guest profile with VIP enabled but not valid, so it shows the badge and
 * the VIP card but no expiry line.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun ProfilePreview(){
    ProfileCard(
        modifier = Modifier.fillMaxWidth(),
        isEnabledVip = true,
        vipIsValid = false,
        vipTime = StringCipher.decrypt("", ""),
        userName = StringCipher.decrypt("", ""),
        userId = StringCipher.decrypt("", ""),
        isGuest = true,
        goldCoinNumber = 1000,
        userAvatarPath = StringCipher.decrypt("", ""),
        onGoldCoinClick = {},
        onVipClick = {},
        onAvatarClick = {},
        onLoginClick = {}
    )
}

/**
 * One grid cell, 244dp tall: a 192dp image area with a type label, a status overlay and, in edit
 * mode, a selection toggle, followed by a one-line intro and the creation time. Taps select or
 * deselect the card while editing, and otherwise open the work.
 */
@Composable
fun WorkCard(
    work: WorkBean,
    isEditMode: Boolean,
    isSelected: Boolean,
    onSelectionToggle: (Long) -> Unit,
    onItemClick: (WorkBean) -> Unit
) {
    // 类型标签文本，仅在首次组合时计算
    val labelText = remember {
        // remember has no key here, so the label comes from work.type as seen on first
        // composition. The grid keys its items by work.id, so a slot stays tied to one work.
        when (work.type) {
            1 -> StringCipher.decode("", "")
            4 -> StringCipher.decode("", "")
            5 -> StringCipher.decode("", "")
            else -> StringCipher.decode("", "")
        }
    }
    // 触觉反馈
    val haptics = LocalHapticFeedback.current

    // 卡片容器：背景 + 圆角裁剪
    val containerModifier = Modifier
        .fillMaxWidth()
        .height(244.dp)
        .background(color = AppColors.swatch24, shape = RoundedCornerShape(
            10.dp))                              // 圆角卡片背景
        .clip(RoundedCornerShape(10.dp))

    // 点击反馈：编辑模式下点击切换选中，否则打开页面（无点击波纹）
    val clickModifier = containerModifier.composed {
        // composed gives each card its own remembered interaction source. With indication set to
        // null, no ripple is drawn, and haptic feedback confirms the selection instead.
        val interactionSource = remember { MutableInteractionSource() }
        clickable(interactionSource = interactionSource, indication = null) {
            if (isEditMode) {
                haptics.performHapticFeedback(
                    HapticFeedbackType.TextHandleMove
                )    // 选择反馈
                onSelectionToggle(work.id)                       // 切换选择
            } else onItemClick(work)                                        // 进入详情
        }
    }

    Column(
        modifier = clickModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ===== 图片区域 =====
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(192.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 异步图片
            val isTextWork = work.type == 1
            // Type 1 works show originalImage as the thumbnail, while every other type shows
            // content.
            val imageUrl = if (isTextWork) work.originalImage else work.content
            AsyncImage(
                model = imageUrl,
                modifier = Modifier
                    .matchParentSize()
                    .clip(
                        RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    ),
                contentDescription = null,
                contentScale = ContentScale.FillHeight,
                placeholderResId = R.drawable.ic_coil_placeholder,
                width = 100.dp,
                height = 100.dp
            )

            // 左上角：图标 + 标签文本
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = 10.dp, y = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),         // 图标与文本间距
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_ai),
                    contentDescription = null,                               // 无障碍：图标不需要描述
                    modifier = Modifier
                        .size(24.dp)
                        .alignByBaseline()                                   // 文本对齐用
                )
                Text(
                    text = labelText,                                            // 类型标签
                    modifier = Modifier.alignByBaseline(),                  // 与图标基线对齐
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // 中心：状态横幅（占满图片区域）
            RobotStatusBanner(
                work = work,
                modifier = Modifier
                    .matchParentSize()
                    .background(AppColors.swatch22)                      // 遮罩背景
                    .align(Alignment.Center)
                    .padding(horizontal = 18.dp)                               // 横向内边距
            )

            // 编辑模式：右下角选择按钮
            if (isEditMode) {
                // The selection toggle is a clickable nested inside the card's clickable area. A
                // tap on it is taken by this inner handler, which gives a long-press haptic rather
                // than the card's text-handle-move haptic.
                Image(
                    painter = painterResource(
                        id = if (isSelected) R.drawable.ic_circle_selected1
                        else R.drawable.ic_circle_unselected1
                    ),
                    contentDescription = null,                               // 无障碍：图标不需要描述
                    modifier = Modifier
                        .padding(6.dp)
                        .size(24.dp)
                        .align(Alignment.BottomEnd)                  // 右下角定位
                        .composed {
                            val interactionSource = remember { MutableInteractionSource() }
                            clickable(interactionSource = interactionSource, indication = null) { // 确认切换反馈
                                haptics.performHapticFeedback(
                                    HapticFeedbackType.LongPress
                                )
                                onSelectionToggle(work.id)
                            }
                        }
                )
            }
        }

        // ===== 信息区域 =====

        // 标题（单行省略）
        val introValue = work.intro ?: ""
        // A null intro and an empty intro are treated the same, and both fall back to the decoded
        // replacement text.
        val introDisplay = if (introValue.isEmpty()) StringCipher.decode("", "") else introValue
        Text(
            text = introDisplay,
            maxLines = 1,                                             // 只显示一行
            overflow = TextOverflow.Ellipsis,                            // 超出显示 ...
            color = Color.White,
            fontSize = 13.sp,
            lineHeight = 13.sp,
            fontWeight = FontWeight.Medium,                              // 中等粗细
            modifier = Modifier
                .padding(top = 8.dp)                                     // 顶部间距
                .fillMaxWidth()
                .padding(horizontal = 6.dp)                              // 水平内边距
        )

        // 时间戳（小号，单行）
        Text(
            text = work.createTime.orEmpty(),
            color = AppColors.swatch37,
            fontSize = 10.sp,
            maxLines = 1,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp)                              // 水平内边距
        )
    }
}

/** The header's top spacing bar. */
@Composable
private fun SpaceBar() = Spacer(Modifier.height(2.dp))

/**
 * Column holding a spacing row and CenteredText below it.
 */
@Composable
fun ProfileHeader(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
        ) {
            SpaceBar()
            VerticalSpacer(10.dp)
            VerticalSpacer(16.dp)
        }
        CenteredText()
    }
}

/**
 * Each tab is drawn by TabItemContent's TabItem, given the item scope and the tab's index. The
 * lazy key is category.type, so no two ChatState entries in the list may share a type, or the
 * LazyRow rejects the duplicate key.
 */
fun LazyListScope.categoryItems(
    categories: List<ChatState>,
    selected: ChatState,
    onSelected: (ChatState) -> Unit,
) {
    itemsIndexed(
        items = categories,
        key = { _, category -> category.type },
    ) { index, _ ->
        TabItemContent(categories, selected, onSelected).TabItem(this, index)
    }
}

/**
 * The overlay is drawn only when isDeleted is 0 (a queue status with a waiting count and estimated
 * time) or 2 (a single status line). For any other value nothing is composed, so the dimming
 * background passed in the modifier is absent as well.
 */
@Composable
private fun RobotStatusBanner(work: WorkBean, modifier: Modifier = Modifier) {

    // Picks the heading text by work.type, using the same type codes 1, 4 and 5 as WorkCard's
    // label, and is remembered without a key in the same way.
    val intro = remember {
        when (work.type) {
            1 -> StringCipher.decrypt("", "")
            4 -> StringCipher.decrypt("", "")
            5 -> StringCipher.decrypt("", "")
            else -> StringCipher.decrypt("", "")
        }
    }

    // 预计等待人数按 id 只随机一次
    val waitingCount = rememberSaveable(work.id) {
        // Keyed on work.id and saved across configuration changes, and random is seeded from the
        // id as well, so a given work always shows the same waiting count.
        random(work)
    }
    // 预计等待时间按 id 只随机一次
    val estimateTime = rememberSaveable(work.id) {
        randomEstimate(work)
    }
    if (work.isDeleted == 0) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_robot),
                contentDescription = null,
            )
            Text(
                text = intro,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
            VerticalSpacer(3.dp)
            Text(
                text = "当前排队中，前面还有${waitingCount}人，预计时间${estimateTime}",
                color = AppColors.swatch37,
                fontSize = 10.sp,
                style = TextStyle(
                    lineBreak = LineBreak.Paragraph
                )
            )
        }
    } else if (work.isDeleted == 2) {
        // A value of 2 shows the robot icon with one fixed message and no queue numbers.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_robot),
                contentDescription = null,
            )
            Text(
                text = StringCipher.decrypt("", ""),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
/**
 * Wraps Category with the same parameters and no extra behaviour.
 */
@Composable
private fun CategoryTabs(
    selected: ChatState,
    modifier: Modifier = Modifier,
    onSelected: (ChatState) -> Unit,
) {
    Category(selected, modifier, onSelected)
}

/**
 * Seeding Random with the id's hash makes the result a pure function of the id. nextInt(2, 6)
 * excludes its upper bound, so the count is always 2, 3, 4 or 5.
 */
private fun random(work: WorkBean): Int {
    val seed = work.id.hashCode()
    val random = Random(seed)
    return random.nextInt(2, 6)
}

private fun randomEstimate(work: WorkBean): Int {
    // The +1000 offset gives a different seed from random(), so the two figures for the same id
    // don't come from the same sequence. nextInt(1, 4) yields 1, 2 or 3.
    val seed = work.id.hashCode() + 1000
    val random = Random(seed)
    return random.nextInt(1, 4)
}

// Spinner with a caption below it, shown while content is loading.
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a transparent track, only the moving arc with its rounded caps is visible.
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = colorResource(R.color.primary),
            strokeWidth = 2.dp,
            trackColor = Color.Transparent,
            strokeCap = StrokeCap.Round
        )
        Text(
            text = StringCipher.decode("", ""),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif
        )
    }
}

/**
 * Preview of the status overlay with a WorkBean built from defaults plus zero image dimensions.
 * What it shows depends on that default isDeleted value.
 */
@Preview(backgroundColor = 0xFF000000, showBackground = true, showSystemUi = false)
@Composable
fun ProfileWorkPreview() {
    RobotStatusBanner(
        work = WorkBean(imageWidth = "0", imageHeight = "0")
    )
}

/**
 * Screen entry point: it gathers every state, wires the dialogs and lifecycle effects, and
 * delegates layout to the ProfilePage overload inside the Scaffold.
 */
@Composable
fun ProfilePage() {
    StringCipher.decrypt("", "")
    StringCipher.decrypt("", "")
    val context = LocalContext.current
    StringCipher.decrypt("", "")
    val density = LocalDensity.current
    StringCipher.decrypt("", "")
    val hapticFeedback = LocalHapticFeedback.current
    // The bitmap is loaded once per composition here and drawn behind the whole Scaffold by
    // drawLayoutImage.
    val layoutImageBg = ImageBitmap.imageResource(R.drawable.img_layout_bg)
    val aiConfig = AppMmKv.config.collectAsStateWithLifecycle()
    val apiKey = AppMmKv.apiKey.collectAsStateWithLifecycle()
    val apiHost = AppMmKv.apiHost.collectAsStateWithLifecycle()
    val launchCount = AppMmKv.launchCount.collectAsStateWithLifecycle()

    StringCipher.decrypt("", "")
    // Fails fast with an exception if no ViewModelStoreOwner is provided, rather than letting
    // viewModel() fail later; the view model is then scoped to that owner.
    val localOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException(StringCipher.decrypt("", ""))
    val viewModel: ProfileViewModel = viewModel(viewModelStoreOwner = localOwner)

    val profileType = viewModel.profileChatState.collectAsStateWithLifecycle()
    val pageCount = viewModel.goldCoinUsageState.collectAsStateWithLifecycle()
    val works = viewModel.imageData.collectAsStateWithLifecycle()
    val isLoading = viewModel.loadingFlow.collectAsStateWithLifecycle()
    val isEditMode = viewModel.selectModeFlow.collectAsStateWithLifecycle()
    val selectedIds = viewModel.selectedImages.collectAsStateWithLifecycle()

    StringCipher.decrypt("", "")
    // Both dialog flags are plain remembered state, not saved state, so they reset to hidden when
    // the composition is recreated.
    val deleteWorkDialog = remember { mutableStateOf(false) }
    StringCipher.decrypt("", "")
    val userAvatarDialog = remember { mutableStateOf(false) }

    val userAvatarPath = AppMmKv.userName.collectAsStateWithLifecycle()
    val gridState = rememberLazyGridState()
    // The scroll state wraps gridState, so header collapse follows the same grid that receives the
    // scroll gestures.
    val scrollState = rememberCollapsibleHeaderScrollState(gridState)
    // The top bar background becomes opaque as the header collapses.
    val topBarColor = AppColors.swatch23.copy(
        alpha = MathUtils.clamp(scrollState.collapseProgress * 0.6f, 0f, 1f)
    )
    // Example: a collapseProgress of 0.5 gives alpha 0.3, and a progress of 1 gives 0.6. The 200ms
    // linear tween smooths jumps between frames, and the same animated colour paints both the
    // Scaffold top bar and the inner title row.
    val topBarBackgroundColorAnimated = animateColorAsState(
        targetValue = topBarColor,
        animationSpec = tween(200, easing = LinearEasing),
        label = StringCipher.decrypt("", "")
    )
    StringCipher.decrypt("", "")
    // On every resume the profile data is reloaded. The object that ResetSelectionOnPause returns
    // is what runs when the screen pauses or leaves composition.
    LifecycleResumeEffect(Unit) { onProfileResumePause(viewModel, this) }
    StringCipher.decrypt("", "")
    // Re-runs whenever edit mode flips and hides the host's tab layout while editing. If the
    // context is not a MainActivity, the safe cast yields null and nothing happens.
    LaunchedEffect(isEditMode.value) {
        (context as? MainActivity)?.setTabLayoutVisible(!isEditMode.value)
    }
    // The BackHandler exists only while editing, so Back first clears the selection; outside edit
    // mode, Back is handled as usual.
    if (isEditMode.value) {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        BackHandler { viewModel.resetSelection() }
    }

    StringCipher.decrypt("", "")
    // Remembering the lambda per context gives every grid card the same callback instance across
    // recompositions.
    val openWork = remember(context) { { work: WorkBean -> openWorkPreview(context, work) } }
    StringCipher.decrypt("", "")
    StringCipher.decrypt("", "")
    // Dismissing only hides the dialog. Confirming hides it and starts the delete, and both
    // lambdas are remembered so the dialog gets stable callbacks.
    DeleteConfirmDialog(
        visible = getDeleteWorkDialog(deleteWorkDialog),
        onDismissRequest = remember { { dismissDeleteWorkDialog(deleteWorkDialog) } },
        onConfirmClick = remember(viewModel) { { confirmDeleteWork(viewModel, deleteWorkDialog) } }
    )
    StringCipher.decrypt("", "")
    StringCipher.decrypt("", "")
    // The picker receives the current avatar path, and choosing an index stores it through the
    // view model before closing.
    AvatarPickerDialog(
        visible = userAvatarDialog.value,
        userAvatarPath = userAvatarPath.value,
        onDismissRequest = remember { { dismissUserAvatarDialog(userAvatarDialog) } },
        onConfirmClick = remember(viewModel) { { avatarIndex: Int -> selectUserAvatar(viewModel, userAvatarDialog, avatarIndex) } }
    )
    StringCipher.decrypt("", "")
    // The background image is drawn behind a transparent Scaffold. Status and navigation bar
    // insets are excluded from the content insets because the top bar and WorksGrid pad for them
    // themselves. The content lambda calls the other ProfilePage overload with positional
    // arguments, so their order must match that overload's parameter list one for one.
    Scaffold(
        modifier = Modifier.fillMaxSize().drawBehind { drawLayoutImage(layoutImageBg) },
        topBar = { ProfileScreenTopBar(context, topBarBackgroundColorAnimated) },
        bottomBar = { WorkSelectionBar(hapticFeedback, isEditMode, selectedIds, deleteWorkDialog) },
        containerColor = Color.Transparent,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets
            .exclude(WindowInsets.statusBars)
            .exclude(WindowInsets.navigationBars),
    ) { innerPadding ->
        ProfilePage(
            scrollState, aiConfig, apiKey, apiHost, launchCount,
            context, density, viewModel, gridState, openWork, topBarBackgroundColorAnimated,
            isEditMode, hapticFeedback, works, profileType, isLoading,
            selectedIds, pageCount, userAvatarPath, userAvatarDialog, innerPadding
        )
    }
}

/**
 * The grid chooses one of three states in priority order: loading first, then the works list if it
 * is not empty, and otherwise the empty text. Loading therefore hides existing works until it
 * finishes.
 */
@Composable
fun WorksGrid(
    worksList: List<WorkBean>,
    modifier: Modifier = Modifier,
    gridListState: LazyGridState = rememberLazyGridState(),
    loadingState: Boolean,
    isEditMode: Boolean,
    selectedWorkIds: Set<Long>,
    onWorkSelected: (Long) -> Unit,
    onWorkClick: (WorkBean) -> Unit
) {
    // Calculate bottom padding for the navigation bar
    val bottomPadding = with(WindowInsets.navigationBars.asPaddingValues()) {
        // The navigation bar inset is used when present, and 16dp otherwise. For example, a 24dp
        // gesture bar gives 24dp, while a device reporting 0 gives 16dp.
        calculateBottomPadding().let { padding ->
            if (padding > 0.dp) padding else 16.dp
        }
    }

    // Calculate content padding based on edit mode
    val contentBottomPadding = if (isEditMode) 0.dp else {
        // Outside edit mode, 86dp of extra space is kept at the bottom. In edit mode it drops to 0
        // so the grid can run down to the selection bar, and animateDpAsState eases the change. A
        // 24dp navigation bar outside edit mode therefore gives 110dp of bottom padding.
        86.dp
    }

    val animatedBottomPadding by animateDpAsState(targetValue = contentBottomPadding)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when {
            loadingState -> {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center).padding(bottom = 86.dp + bottomPadding))
            }

            worksList.isNotEmpty() -> {
                // Two fixed columns with 16dp gutters and 16dp edge padding. The bottom padding is
                // the animated value plus the inset computed above, so the last row can scroll
                // clear of the overlays.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth(),
                    state = gridListState,
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = animatedBottomPadding + bottomPadding
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    buildWorksGridItems(
                        worksList = worksList,
                        isEditMode = isEditMode,
                        selectedWorkIds = selectedWorkIds,
                        onWorkSelected = onWorkSelected,
                        onWorkClick = onWorkClick
                    )
                }
            }

            else -> {
                CenteredText(modifier = Modifier.align(Alignment.Center).padding(bottom = 86.dp + bottomPadding))
            }
        }
    }
}

/**
 * Item keys are work ids, which must be unique within the list, or the lazy grid rejects the
 * duplicate key. The content type is built from originalImage and content, so only cards with
 * matching sources share a reuse pool.
 */
private fun LazyGridScope.buildWorksGridItems(
    worksList: List<WorkBean>,
    isEditMode: Boolean,
    selectedWorkIds: Set<Long>,
    onWorkSelected: (Long) -> Unit,
    onWorkClick: (WorkBean) -> Unit
) {
    items(
        items = worksList,
        key = { work -> work.id },
        contentType = { work -> work.originalImage + work.content }
    ) { work ->
        val isSelected = selectedWorkIds.contains(work.id)
        WorkCard(
            work = work,
            isEditMode = isEditMode,
            isSelected = isSelected,
            onSelectionToggle = onWorkSelected,
            onItemClick = onWorkClick
        )
    }
}

/**
 * Used as the body of LifecycleResumeEffect: the load starts on resume, and the returned result is
 * the pause-or-dispose handler.
 */
private fun onProfileResumePause(
    viewModel: ProfileViewModel,
    scope: LifecycleResumePauseEffectScope
): LifecyclePauseOrDisposeEffectResult {
    viewModel.loadProfileData()
    return ResetSelectionOnPause(scope, viewModel)
}

/**
 * Switches the view model into selection mode.
 */
private fun onToggleEditMode(viewModel: ProfileViewModel) {
    viewModel.enterSelectionMode()
}

/**
 * Types 4 and 5 open the video preview, whose bundle adds work.content as a fifth extra. Every
 * other type opens the image preview with four extras. Both bundles carry the intro, the original
 * image, a true flag and the id.
 */
private fun openWorkPreview(context: Context, work: WorkBean) {
    val type = work.type
    if (type == 4 || type == 5) {
        // Video preview
        val bundle = bundleOf(
            StringCipher.decrypt("", "") to work.intro,
            StringCipher.decrypt("", "") to work.originalImage,
            StringCipher.decrypt("", "") to true,
            StringCipher.decrypt("", "") to work.content,
            StringCipher.decrypt("", "") to work.id
        )
        val intent = Intent(context, VideoPreviewActivity::class.java)
        bundle.let { intent.putExtras(it) }
        context.startActivity(intent)
    } else {
        // Image preview
        val bundle = bundleOf(
            StringCipher.decrypt("", "") to work.intro,
            StringCipher.decrypt("", "") to work.originalImage,
            StringCipher.decrypt("", "") to true,
            StringCipher.decrypt("", "") to work.id
        )
        val intent = Intent(context, ImagePreviewActivity::class.java)
        bundle.let { intent.putExtras(it) }
        context.startActivity(intent)
    }
}

private fun dismissDeleteWorkDialog(deleteWorkDialog: MutableState<Boolean>) {
    deleteWorkDialog.value = false
}

private fun confirmDeleteWork(viewModel: ProfileViewModel, deleteWorkDialog: MutableState<Boolean>) {
    // The dialog is hidden before the delete starts, so it can't be confirmed twice while the
    // request is running.
    deleteWorkDialog.value = false
    // The success callback shows a toast and reloads the profile data, so the grid shows the list
    // as it is after the delete.
    viewModel.deleteSelectedWorks {
        showDeleteSuccessAndReload(viewModel)
    }
}

private fun showDeleteSuccessAndReload(viewModel: ProfileViewModel) {
    showToast(StringCipher.decrypt("", ""))
    viewModel.loadProfileData()
}

private fun dismissUserAvatarDialog(userAvatarDialog: MutableState<Boolean>) {
    userAvatarDialog.value = false
}

/**
 * Closes the avatar dialog after handing the chosen index to setUserNameByIndex; the displayed
 * avatar path comes from the AppMmKv.userName flow.
 */
private fun selectUserAvatar(
    viewModel: ProfileViewModel,
    userAvatarDialog: MutableState<Boolean>,
    index: Int
) {
    viewModel.setUserNameByIndex(index)
    userAvatarDialog.value = false
}

// Stretches the layout background image over the whole drawing area.
fun DrawScope.drawLayoutImage(layoutImageBg: ImageBitmap) {
    // The destination size is the draw area truncated to whole pixels, so the bitmap is stretched
    // to fill it whatever its own aspect ratio.
    drawImage(
        image = layoutImageBg,
        dstOffset = IntOffset(0, 0),
        dstSize = IntSize(size.width.toInt(), size.height.toInt())
    )
}

/**
 * Top bar for the Scaffold, which opens the settings screen when tapped.
 */
@Composable
fun ProfileScreenTopBar(
    context: Context,
    topBarBackgroundColorAnimated: State<Color>
) {
    // Modifier order matters: the background is applied before the status-bar inset padding, so it
    // also colours the area behind the status bar, and the 48dp height applies to the content
    // below that inset.
    val modifier = Modifier
        .fillMaxWidth()
        .background(topBarBackgroundColorAnimated.value)
        .windowInsetsPadding(WindowInsets.statusBars)
        .height(48.dp)
    val title = StringCipher.decrypt("", "")
    ProfileTopBar(modifier, title, {
        openSettings(context)
    })
}

/**
 * Starts SettingsActivity from the given context.
 */
fun openSettings(context: Context) {
    context.startActivity(Intent(context, SettingsActivity::class.java))
}

/**
 * Bottom bar for deleting the selected works, driven by the edit-mode and selection states
 * collected in ProfilePage.
 */
@Composable
fun WorkSelectionBar(
    haptics: HapticFeedback,
    isEditMode: State<Boolean>,
    selectedWorkIds: State<Set<Long>>,
    deleteWorkDialog: MutableState<Boolean>
) {
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    // Shown only while editing with at least one work selected.
    val visible = getIsEditMode(isEditMode) && getSelectedWorkIds(selectedWorkIds).isNotEmpty()
    // Rounded top corners, a 1dp top border drawn with the same shape, and a fixed 120dp height.
    val modifier = Modifier
        .fillMaxWidth()
        .background(AppColors.getSwatch30(), shape)
        .topBorder(1.dp, AppColors.getSwatch31(), shape)
        .height(120.dp)
    // The selection count shown on the button. The button is enabled under the same non-empty
    // condition that makes the bar visible.
    val size = getSelectedWorkIds(selectedWorkIds).size
    val enabled = getSelectedWorkIds(selectedWorkIds).isNotEmpty()
    // A tap only gives a confirm haptic and opens the delete dialog; the deletion itself waits for
    // the dialog's confirm.
    DeleteConfirmButton(visible, modifier, size, enabled, { onDeleteSelectedClick(haptics, deleteWorkDialog) })
}

fun onDeleteSelectedClick(
    haptics: HapticFeedback,
    deleteWorkDialog: MutableState<Boolean>
) {
    haptics.performHapticFeedback(HapticFeedbackType.Confirm)
    setDeleteWorkDialog(deleteWorkDialog, true)
}

/**
 * Reads the state's current value.
 */
fun getIsEditMode(isEditMode: State<Boolean>): Boolean {
    return isEditMode.value
}

/**
 * Reads the state's current value.
 */
fun getSelectedWorkIds(selectedWorkIds: State<Set<Long>>): Set<Long> {
    return selectedWorkIds.value
}

/**
 * Lays out a column of a spacer, a title row, a hint row, the category tabs and the works grid,
 * with ProfileCard drawn on top in the same Box. The spacer's height is the header's visible
 * height, converted from pixels to dp. The card reports its laid-out height, including its 12dp
 * top padding, as the collapse range. It moves by the scroll offset and fades as 1 −
 * collapseProgress. Grid scrolls go to the header's nestedScrollConnection first, so the header
 * collapses before the grid's own content moves.
 */
@Composable
fun ProfilePage(
    headerScrollState: CollapsibleHeaderScrollState,
    config: State<ConfigBean?>,
    userName: State<String>,
    userId: State<String>,
    isGuest: State<Int>,
    context: Context,
    density: Density,
    viewModel: ProfileViewModel,
    childScrollState: LazyGridState,
    onNavigatePreview: (WorkBean) -> Unit,
    topBarBackgroundColorAnimated: State<Color>,
    isEditModeState: State<Boolean>,
    haptics: HapticFeedback,
    worksList: State<List<WorkBean>>,
    selectedCategory: State<ChatState>,
    loadingState: State<Boolean>,
    selectedWorkIds: State<Set<Long>>,
    goldCoinNumber: State<Int>,
    userAvatarPath: State<String>,
    userAvatarDialog: MutableState<Boolean>,
    innerPadding: PaddingValues
) {
    // 页面整体布局：主列内容 + 装饰层
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // 主列内容（顶部栏 + 作品网格等）
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 作品区域高度 (包含所有滚出卡片区域高度)
            Spacer(
                modifier = Modifier.height(
                    height = with(density) { headerScrollState.getVisibleHeight().toDp() }
                )
            )
            // 顶部栏（包含操作按钮）
            Row(
                modifier = Modifier
                    .background(color = topBarBackgroundColorAnimated.value)
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The title row shares the animated top bar colour, so it tints at the same rate
                // as the bar while the header collapses.
                Text(
                    text = StringCipher.decrypt("", ""),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // 编辑操作按钮
                if (isEditModeState.value) {
                    // Edit mode shows two text actions in place of the toggle. Their click
                    // behaviour comes from the modifier factories, each given the haptics and the
                    // view model.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = StringCipher.decrypt("", ""),
                            color = Color.White,
                            fontSize = 13.sp,
                            modifier = Modifier.composed {
                                // composed builds this modifier inside composition, so the factory
                                // can use remember or composition locals for each text.
                                profileContextModifier(
                                    guardRapidClick = true,
                                    requiresLogin = true,
                                    feedback = haptics,
                                    model = viewModel
                                )
                            }
                        )
                        HorizontalSpacer(width = 16.dp)
                        Text(
                            text = StringCipher.decrypt("", ""),
                            color = Color.White,
                            fontSize = 13.sp,
                            modifier = Modifier.composed {
                                // Second edit-mode action, set up with the same options as the
                                // first but using profileActionModifier.
                                profileActionModifier(
                                    guardRapidClick = true,
                                    requiresLogin = true,
                                    feedback = haptics,
                                    model = viewModel
                                )
                            }
                        )
                    }
                } else {
                    // The action that enters edit mode is offered only when there is at least one
                    // work, so edit mode can't start on an empty grid.
                    if (worksList.value.isNotEmpty()) {
                        Text(
                            text = StringCipher.decrypt("", ""),
                            color = Color.White,
                            fontSize = 13.sp,
                            modifier = Modifier.composed {
                                profileToggleModifier(
                                    guardRapidClick = true,
                                    requiresLogin = true,
                                    feedback = haptics,
                                    model = viewModel
                                )
                            }
                        )
                    }
                }

            }

            // Hint 区域
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 30.dp)
                    .background(color = AppColors.getSwatch24())
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed 30dp hint strip with an icon and one line of text on the swatch 24
                // background.
                Image(
                    painter = painterResource(id = R.drawable.ic_hint),
                    contentDescription = null
                )
                Text(
                    text = StringCipher.decrypt("", ""),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }

            // 分类标签
            Category(
                selected = selectedCategory.value,
                modifier = Modifier.padding(top = 4.dp),
                onSelected = viewModel::setProfileType
            )

            // 作品网格
            WorksGrid(
                loadingState = loadingState.value,
                worksList = worksList.value,
                gridListState = childScrollState,
                isEditMode = isEditModeState.value,
                selectedWorkIds = selectedWorkIds.value,
                onWorkSelected = viewModel::toggleSelection,
                onWorkClick = onNavigatePreview,
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxWidth()
                    .nestedScroll(
                        connection = headerScrollState.nestedScrollConnection
                    )
            )
        }
        // 卡片层（浮在列之上，滚动时跟随移动）
        ProfileCard(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    headerScrollState.updateCollapseRange(
                        value = coordinates.size.height.toFloat()
                    )
                }
                .offset { IntOffset(x = 0, y = headerScrollState.getScrollOffset().toInt()) }
                .alpha(1f - headerScrollState.collapseProgress)
                .padding(top = 12.dp)
                .fillMaxWidth(),
            isEnabledVip = config.value?.isVipVisible == true,
            vipIsValid = config.value?.isVip == true,
            vipTime = config.value?.levelText ?: "",
            userName = userName.value,
            userId = userId.value,
            isGuest = isGuest.value == 1,
            goldCoinNumber = goldCoinNumber.value,
            userAvatarPath = userAvatarPath.value,
            onGoldCoinClick = {
                context.startActivity(Intent(context, GoldCoinPurchaseActivity::class.java))
            },
            onVipClick = {
                context.startActivity(Intent(context, VipPurchaseActivity::class.java))
            },
            onAvatarClick = {
                userAvatarDialog.value = true
            },
            onLoginClick = {
                openLoginOrUserInfo(isGuest = isGuest)
            }
        )
    }
}
