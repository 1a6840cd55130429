/*
 * Builds a Compose photo-talk screen: a scaffold with a top bar, a bottom VIP button, and a body
 * where a scrollable overlay (image picker and example photos) sits on top of a three-column grid
 * of 30 voice tiles. PhotoTalkScreen creates every state holder (selected index starting at 0,
 * previewing index starting at -1, dialog flag, expand flag) and passes the holders down, so
 * children change them directly. Tapping a tile's play icon stores the previewing index and opens
 * the preview dialog, and confirming copies that index into the selection. The overlay reports its
 * height to a CollapsibleHeaderScrollState that also receives the grid's nested scroll.
 */
@file:JvmName("PhotoTalkActivityKt")

package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.component.CollapsibleHeaderScrollState
import com.solvodor.deepchat.bot.component.rememberCollapsibleHeaderScrollState
import com.solvodor.deepchat.bot.component.common.AddImageButton
import com.solvodor.deepchat.bot.component.common.BackIcon
import com.solvodor.deepchat.bot.component.common.StarredTitleRow
import com.solvodor.deepchat.bot.component.common.TagItem
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.VideoPreviewDialog
import com.solvodor.deepchat.bot.component.common.VipImageBottomButton
import com.solvodor.deepchat.bot.component.common.dashedBorderStroke
import com.solvodor.deepchat.bot.component.common.noRippleClickable
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.ChatState
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.vm.PhotoTalkViewModel
import app.image.AsyncImage
import kotlinx.coroutines.flow.MutableSharedFlow
import theme.AppColors

/**
 * Reads intValue, so a caller reading it during composition, such as each grid tile, recomposes
 * whenever the selection changes.
 */
internal fun getSelectedVoiceIndex(selectedVoiceIndex: MutableIntState) = selectedVoiceIndex.intValue

private fun setSelectedVoiceIndex(selectedVoiceIndex: MutableIntState, value: Int) {
    selectedVoiceIndex.intValue = value
}

/**
 * Used as the dialog's cancel action; it only hides the dialog and leaves both the previewing and
 * selected indexes as they were.
 */
internal fun hideVideoPreview(showVideoPreview: MutableState<Boolean>) {
    showVideoPreview.value = false
}

/**
 * 关闭预览弹框；如果当前预览的索引与已选中的索引不同，则同步选中状态
 */
internal fun confirmPreviewSelection(
    showVideoPreview: MutableState<Boolean>,
    previewingVoiceIndex: MutableIntState,
    selectedVoiceIndex: MutableIntState,
) {
    // The dialog is closed first, whether or not the selection changes below.
    showVideoPreview.value = false
    // The >= 0 check skips the initial -1 previewing value, which remains until some play icon is
    // tapped. Example: selected 0 and previewing 4 gives selected 4; previewing 0 writes nothing.
    // The previewing index is not reset here, so it keeps the last tile shown.
    if (getPreviewingVoiceIndex(previewingVoiceIndex) >= 0 && getPreviewingVoiceIndex(previewingVoiceIndex) != getSelectedVoiceIndex(selectedVoiceIndex)) {
        setSelectedVoiceIndex(
            selectedVoiceIndex,
            getPreviewingVoiceIndex(previewingVoiceIndex)
        )
    }
}

/**
 * Read during PhotoTalkScreen's composition, so flipping the flag adds or removes the dialog.
 */
private fun isShowVideoPreview(showVideoPreview: MutableState<Boolean>) = showVideoPreview.value

private fun setShowVideoPreview(showVideoPreview: MutableState<Boolean>, value: Boolean) {
    showVideoPreview.value = value
}

@Composable
private fun TopBar(activity: Activity?) {
    // The navigation icon finishes the activity and then emits a NavigatePageEvent, while
    // onBackClick only finishes the activity. The event's flow is looked up in FlowBus.events by
    // event class and created with BusOptions(false) if absent, and tryEmit is handed to
    // FlowBus.executor instead of being called inline.
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.swatch23)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = StringCipher.decode("", ""),
        navigationIcon = {
            IconButton(
                onClick = {
                    activity?.finish()
                    // 通过 FlowBus 发送页面跳转事件
                    val event = NavigatePageEvent()
                    val flow = FlowBus.events.computeIfAbsent(
                        NavigatePageEvent::class.java,
                        FlowBus.ChannelFactory(FlowBus.BusOptions(false))
                    ) as MutableSharedFlow<Any>
                    FlowBus.executor.execute { flow.tryEmit(event) }
                },
                content = {
                    BackIcon()
                }
            )
        },
        onBackClick = {
            activity?.finish()
        },
    )
}

@Composable
internal fun BottomBar(config: ConfigBean?, selectedImagePath: State<String?>) {
    // Only the top corners are rounded, so the bar reads as a sheet rising from the bottom edge.
    val bottomShape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 20.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )
    // Total height is 48 + 32 + 28 = 108dp; topBorder gets the same shape so the stroke follows
    // the rounded top corners.
    val bottomModifier = Modifier
        .fillMaxWidth()
        .background(AppColors.swatch30, bottomShape)
        .topBorder(
            strokeWidth = 1.dp,
            color = AppColors.swatch31,
            shape = bottomShape
        )
        .height(48.dp + 32.dp + 28.dp)
    val hintText = StringCipher.decode("", "")
    // A null config or any vipStatus other than 1 gives false.
    val isPvpMember = config?.vipStatus == 1
    // The deduction shown is fixed at 80 and does not depend on config.
    val pointsToDeduct = 80
    // Both a null path and an empty path leave the button disabled.
    val isImageSelected = !selectedImagePath.value.isNullOrEmpty()
    VipImageBottomButton(
        modifier = bottomModifier,
        firstLine = hintText,
        isPvpMember = isPvpMember,
        pointsToDeduct = pointsToDeduct,
        isEnabled = isImageSelected,
        onClick = {},
    )
}

/**
 * The content is two layers in one Box: a bottom Column whose spacer reserves the header's visible
 * height above the grid, and a top overlay Column moved by the header's scroll offset. The outer
 * 16dp padding and then innerPadding are applied before background and clip, so the rounded card
 * sits inside the scaffold bars and the moving overlay is cut off at the card's edge; the 12dp top
 * padding comes after the clip, inside the card.
 */
@Composable
internal fun PhotoTalkScreenContent(
    state: CollapsibleHeaderScrollState,
    densityState: Density,
    lazyGridState: LazyGridState,
    selectedVoiceIndex: MutableIntState,
    previewingVoiceIndex: MutableIntState,
    showVideoPreview: MutableState<Boolean>,
    vm: PhotoTalkViewModel,
    selectedImagePath: State<String?>,
    isExpanded: MutableState<Boolean>,
    innerPadding: PaddingValues
) {
    // Provides toDp for turning the header's pixel height into the spacer's height.
    with(densityState) {
        // 这里使用 Box 包裹外层的 Column，使其能够与 ImageSelectionBox 重叠
        Box(
            modifier = Modifier
                .padding(all = 16.dp)
                .fillMaxSize()
                .padding(innerPadding)
                .background(AppColors.swatch23, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp)) // 创建裁剪形状
                .padding(top = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 背景内容层（在最底下）
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 占位页眉高度，避免被重叠页眉遮挡
                Spacer(Modifier.height(state.getVisibleHeight().toDp()))

                StarredTitleRow(title = StringCipher.decode("", ""))

                VerticalSpacer(16.dp)

                // Loaded here because voiceItems is a plain LazyGridScope extension; its
                // drawWithContent lambda then draws this painter. The grid below takes the
                // remaining height via weight(1f), and its nestedScroll passes scroll deltas
                // through the header state, so scrolling the grid can also collapse or expand the
                // overlay.
                val itemSelectedBorder = painterResource(R.drawable.img_item_selected_border)
                // 语音选择网格
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .nestedScroll(state.nestedScrollConnection),
                    state = lazyGridState,
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 12.dp),
                ) {
                    voiceItems(
                        borderPainter = itemSelectedBorder,
                        selectedVoiceIndex = selectedVoiceIndex,
                        previewingVoiceIndex = previewingVoiceIndex,
                        showVideoPreview = showVideoPreview
                    )
                }
            }

            // 可拖动的覆盖层（在最顶上，可滚动）
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    // 测量覆盖层高度，供页眉折叠使用
                    .onGloballyPositioned { coords ->
                        state.updateCollapseRange(coords.size.height.toFloat())
                    }
                    // 使用偏移，不影响测量/布局
                    .offset { IntOffset(0, state.getScrollOffset().toInt()) }
                    .scrollable(
                        state = state.scrollableState,
                        orientation = Orientation.Vertical,
                        flingBehavior = state.flingBehavior
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // vm::selectImage is the single callback for both the add button and a tap on an
                // already chosen image.
                ImageSelectionBox(
                    imagePath = selectedImagePath.value,
                    onSelectImageClick = vm::selectImage
                )

                VerticalSpacer(20.dp)

                // 标题行，包含星标标题和展开/折叠图标
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    StarredTitleRow(
                        modifier = Modifier.weight(1f),
                        title = StringCipher.decode("", "")
                    )
                    // A 28dp touch box around a 14x8dp icon; the icon shows ic_collapse while
                    // isExpanded is true and ic_expand otherwise.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(28.dp)
                            .noRippleClickable {
                            }
                    ) {
                        Image(
                            painter = painterResource(
                                id = if (isExpanded.value) {
                                    R.drawable.ic_collapse
                                } else {
                                    R.drawable.ic_expand
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp, 8.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

                VerticalSpacer(8.dp)

                // remember keeps the same list of four example drawables across recompositions.
                val examplePhotos = remember {
                    listOf(
                        R.drawable.img_photo_need1,
                        R.drawable.img_photo_need2,
                        R.drawable.img_photo_need3,
                        R.drawable.img_photo_need4
                    )
                }

                // The centered arrangement centers the four photos when together they are narrower
                // than the row.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(space = 8.dp, alignment = Alignment.CenterHorizontally),
                    contentPadding = PaddingValues(horizontal = 12.dp),
                ) {
                    items(examplePhotos) { photoRes ->
                        Image(
                            painter = painterResource(id = photoRes),
                            contentDescription = null
                        )
                    }
                }

                VerticalSpacer(20.dp)
            }
        }
    }
}

/**
 * A fixed 200dp dashed box. A null path shows AddImageButton; any non-null path shows AsyncImage
 * cropped to fill and clipped to the same 10dp corners, and tapping it calls the same callback
 * again to replace the image.
 */
@Composable
internal fun ImageSelectionBox(
    imagePath: String?,
    onSelectImageClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(200.dp)
            .background(color = AppColors.swatch26, shape = RoundedCornerShape(10.dp))
            .dashedBorderStroke(
                color = AppColors.swatch25,
                strokeWidth = 0.5.dp,
                gapLength = 4.dp,
                dashLength = 3.dp,
                shape = RoundedCornerShape(10.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        if (imagePath != null) {
            // 如果有选择的图片，显示图片
            AsyncImage(
                imagePath,
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
                    .noRippleClickable {
                        onSelectImageClick()
                    },
                null,
                contentScale = ContentScale.Crop
            )
        } else {
            // 如果没有选择图片，显示添加按钮
            AddImageButton(onSelectImageClick)
        }
    }
}

/**
 * Emits exactly 30 tiles whose list index serves as the voice identity. Tapping a tile selects it
 * only when it is not already selected; tapping its play icon sets the previewing index and opens
 * the dialog without touching the selection, which changes only through confirmPreviewSelection.
 */
private fun LazyGridScope.voiceItems(
    borderPainter: Painter,
    selectedVoiceIndex: MutableIntState,
    previewingVoiceIndex: MutableIntState,
    showVideoPreview: MutableState<Boolean>,
) {
    items(30) { index ->
        val selected = index == getSelectedVoiceIndex(selectedVoiceIndex)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
                .background(AppColors.swatch26, RoundedCornerShape(8.dp))
                .drawWithContent {
                    // The border painter is stretched to the tile's full size and drawn before
                    // drawContent, so the play icon stays on top of it.
                    if (selected) {
                        with(borderPainter) {
                            draw(size)
                        }
                    }
                    drawContent()
                }
                .noRippleClickable(isGuest = false) {
                    // Skipping the write when already selected avoids setting state to the same
                    // value again.
                    if (!selected) {
                        setSelectedVoiceIndex(selectedVoiceIndex, index)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .noRippleClickable(true) {
                        setPreviewingVoiceIndex(previewingVoiceIndex, index)
                        setShowVideoPreview(showVideoPreview, true)
                    }
            )
        }
    }
}

private fun getPreviewingVoiceIndex(previewingVoiceIndex: MutableIntState) =
    previewingVoiceIndex.intValue

private fun setPreviewingVoiceIndex(previewingVoiceIndex: MutableIntState, value: Int) {
    previewingVoiceIndex.intValue = value
}

/**
 * 创建分类项的 LazyRow
 * @param selectedCategory 当前选中的分类
 * @param onCategorySelect 点击分类项的回调
 * @param modifier Modifier 修饰符
 */
@Composable
fun CategoryRow(
    selectedCategory: ChatState,
    modifier: Modifier = Modifier,
    onCategorySelect: (ChatState) -> Unit
) {
    // The three ChatState values are fixed; the caller holds the selection, and this row only
    // reports taps through onCategorySelect.
    val categories = remember {
        listOf(ChatState.IdleState, ChatState.LoadingState, ChatState.ErrorState)
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 12.dp)
    ) {
        categoryItems(
            categories = categories,
            selectedCategory = selectedCategory,
            onCategorySelect = onCategorySelect
        )
    }
}

/**
 * 使用 LazyListScope 的 items 方法定义列表项
 * @param categories 分类列表
 * @param selectedCategory 当前选中的分类
 * @param onCategorySelect 点击分类项的回调
 */
private fun LazyListScope.categoryItems(
    categories: List<ChatState>,
    selectedCategory: ChatState,
    onCategorySelect: (ChatState) -> Unit
) {
    // Lazy list keys must be unique, so the three categories must have distinct type values or
    // LazyRow throws. A chip uses bg_tag_selected only when its category equals selectedCategory.
    items(
        items = categories,
        key = { category -> category.type }
    ) { category ->
        TagItem(
            text = category.label,
            backgroundResInt = if (selectedCategory == category) {
                R.drawable.bg_tag_selected
            } else {
                R.drawable.bg_tag_normal
            },
            onClick = { onCategorySelect(category) }
        )
    }
}

@Composable
fun PhotoTalkPreview() {
    // A public entry that just renders the private screen, which takes no parameters and builds
    // all its state itself.
    PhotoTalkScreen()
}

@Composable
private fun PhotoTalkScreen() {
    // LocalActivity may be null, and TopBar calls finish through a safe call.
    val activity = LocalActivity.current

    val densityState = LocalDensity.current

    // Reading .value here makes the screen recompose on each new config; collection pauses while
    // the lifecycle is below STARTED.
    val config = AppMmKv.config
        .collectAsStateWithLifecycle().value

    // 获取 ViewModel 并收集所选图片路径
    val vm: PhotoTalkViewModel = viewModel<PhotoTalkViewModel>()
    // The ViewModel comes from the nearest ViewModelStoreOwner, so the chosen image path outlives
    // recomposition.
    val selectedImagePath = vm.selectedImagePath().collectAsStateWithLifecycle()

    // 页眉展开/折叠状态
    val isExpanded = remember { mutableStateOf(false) }

    // 语音选择状态
    val lazyGridState = rememberLazyGridState()

    // The header state wraps the same grid state that the grid uses, so both share one scroll
    // position.
    val state = rememberCollapsibleHeaderScrollState(lazyGridState)

    // Tile 0 starts out selected.
    val selectedVoiceIndex = remember { mutableIntStateOf(0) }

    // 视频预览弹框显示状态
    val showVideoPreview = remember { mutableStateOf(false) }

    // -1 means nothing has been previewed yet; confirmPreviewSelection ignores negative values.
    val previewingVoiceIndex = remember { mutableIntStateOf(-1) }

    // 显示视频预览弹框
    if (isShowVideoPreview(showVideoPreview)) {
        // Composed outside the Scaffold and driven only by the flag: cancel just hides it, and
        // confirm hides it and may adopt the previewed tile as the selection.
        VideoPreviewDialog(
            description = StringCipher.decode("", ""),
            videoUrl = "",
            useCase = StringCipher.decode("", ""),
            showAdjustmentSlider = true,
            onCancel = { hideVideoPreview(showVideoPreview) },
            onConfirm = {
                confirmPreviewSelection(showVideoPreview, previewingVoiceIndex, selectedVoiceIndex)
            }
        )
    }

    // innerPadding from the Scaffold is passed through so the content card is laid out between the
    // top and bottom bars.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopBar(activity = activity) },
        bottomBar = { BottomBar(config = config, selectedImagePath = selectedImagePath) },
        containerColor = AppColors.swatch24
    ) { innerPadding ->
        PhotoTalkScreenContent(
            state = state,
            densityState = densityState,
            lazyGridState = lazyGridState,
            selectedVoiceIndex = selectedVoiceIndex,
            previewingVoiceIndex = previewingVoiceIndex,
            showVideoPreview = showVideoPreview,
            vm = vm,
            selectedImagePath = selectedImagePath,
            isExpanded = isExpanded,
            innerPadding = innerPadding
        )
    }
}
