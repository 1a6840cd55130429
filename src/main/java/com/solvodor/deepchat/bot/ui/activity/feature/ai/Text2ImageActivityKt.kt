/*
 * Builds a chat-style text-to-image screen on top of TextToImageViewModel and the AppMmKv config
 * flows. The user's prompts show as right-aligned text bubbles. AI replies show as a generated
 * image or as a status card, in a reverse-layout list whose item 0 sits at the bottom. Input,
 * style, ratio and category changes go back to the view model through method references. Tapping
 * an AI image opens a full-screen ImagePreviewer that pages only over messages that have an image.
 * Edit mode swaps the top-bar buttons and the bottom bar for selection and a confirmed delete.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size as CoilSize
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.o
import com.solvodor.deepchat.bot.component.common.DeleteConfirmButton
import com.solvodor.deepchat.bot.component.common.DeleteConfirmDialog
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.toolbar.ChatBarWithCategory
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.component.toolbar.RatioSelector
import com.solvodor.deepchat.bot.component.toolbar.StyleSelector
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.data.model.TextToImageCategory
import com.solvodor.deepchat.bot.data.model.TextToImageMessage
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.vm.TextToImageViewModel
import com.prileza.scale.image.previewer.ImagePreviewer
import com.prileza.scale.zoomable.pager.PagerGestureScope
import com.prileza.scale.zoomable.previewer.rememberPreviewerState
import app.image.AsyncImage
import kotlinx.coroutines.launch
import theme.AppColors

/**
 * AI气泡样式（左侧气泡）
 * - 右上、右下、左下为圆角
 * - 左上为直角
 */
val assistantBubbleShape = RoundedCornerShape(
    topStart = 0.dp,
    topEnd = 10.dp,
    bottomEnd = 10.dp,
    bottomStart = 10.dp
)

/**
 * 用户气泡样式（右侧气泡）
 * - 左上、左下、右下为圆角
 * - 右上为直角
 */
val userBubbleShape = RoundedCornerShape(
    topStart = 10.dp,
    topEnd = 0.dp,
    bottomEnd = 10.dp,
    bottomStart = 10.dp
)

/**
 * 文生图主界面
 * - 对话式 AI 图片生成交互
 * - 支持风格 / 比例切换
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TextToImageScreen() {
    // Used both to start the inspiration activity and as the context for the previewer's image
    // requests.
    val ctx = LocalContext.current
    val activity = LocalActivity.current
    // Haptic feedback handle, used only when the delete button is pressed in edit mode.
    val view = LocalHapticFeedback.current
    // Reading isImeVisible needs the ExperimentalLayoutApi opt-in declared on this function.
    val isKeyboardVisible = WindowInsets.isImeVisible
    val vm = viewModel<TextToImageViewModel>()
    val messages by vm.messagesFlow.collectAsStateWithLifecycle()
    val isGenerating by vm.generatingFlow.collectAsStateWithLifecycle()
    val inputValue by vm.inputValueFlow.collectAsStateWithLifecycle()
    val category by vm.categoryFlow.collectAsStateWithLifecycle()
    val selectedStyle by vm.styleItemFlow.collectAsStateWithLifecycle()
    val selectedRatio by vm.netRatioItemFlow.collectAsStateWithLifecycle()
    val isEditMode by vm.selectionModeFlow.collectAsStateWithLifecycle()
    val selectedIds by vm.selectedIdsFlow.collectAsStateWithLifecycle()
    // Read as a plain nullable value; when it is null, the chat bar gets false for the flag check
    // and 0 for the count.
    val config = AppMmKv.config.collectAsStateWithLifecycle().value
    val callWordGroups by AppMmKv.callWordGroups.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Whether the style/ratio category area is expanded is kept only in this composition, not in
    // the view model; the chat bar toggles it.
    var showStyleRatioCategory by remember { mutableStateOf(false) }
    // Set by the delete button and cleared by either dialog callback, so deletion always goes
    // through the confirm dialog.
    var showDeleteDialog by remember { mutableStateOf(false) }
    // 仅包含 AI 生成的图片消息，顺序与列表展示一致（最新在前）
    val aiMessages by remember {
        // Because messages is a State delegate, reading it inside derivedStateOf lets the keyless
        // remember still recompute when the list changes. User messages and replies without an
        // image are dropped, and the result is reversed relative to messages, so previewer page
        // indices must come from this list, not from list positions.
        derivedStateOf { messages.filter { !it.isUser && it.imageUrl != null }.reversed() }
    }
    // pageCount is a lambda, so the pager reads the current size of aiMessages each time instead
    // of a size captured once.
    val previewerState = rememberPreviewerState(pageCount = { aiMessages.size })

    // 返回键拦截：预览打开时优先关闭预览
    BackHandler(previewerState.visible) {
        // close() suspends while the previewer animates out, so it runs in the remembered scope
        // rather than in the handler itself.
        scope.launch { previewerState.close() }
    }
    BackHandler(isEditMode) {
        // When neither this handler nor the previewer handler is enabled, a back press goes to the
        // activity's default handling.
        vm.exitSelectionMode()
    }

    // 首次进入加载历史消息
    LaunchedEffect(Unit) { vm.loadHistoryMessages() }

    // 键盘弹出时滚动到最新消息
    LaunchedEffect(isKeyboardVisible) {
        // With reverseLayout, index 0 is the bottom edge, so this brings the newest item above the
        // keyboard.
        if (isKeyboardVisible) listState.scrollToItem(0)
    }

    // 新增消息时滚动到底部
    LaunchedEffect(messages.size) {
        // Keyed on the count only, so it fires when messages are added or removed but not when an
        // existing message changes status or gets its image.
        if (messages.isNotEmpty()) listState.scrollToItem(0)
    }

    // The dialog is hidden before deletion starts; the lambda passed to deleteSelectedMessage
    // shows a toast when the view model calls it.
    DeleteConfirmDialog(
        visible = showDeleteDialog,
        onDismissRequest = { showDeleteDialog = false },
        onConfirmClick = {
            showDeleteDialog = false
            vm.deleteSelectedMessage { showToast(o.a("", "")) }
        }
    )

    // imePadding on the Scaffold lifts the bottom bar above the soft keyboard.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        topBar = {
            CommonTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.Swatch3)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .height(48.dp),
                title = o.a("", ""),
                navigationIcon = {
                    if (isEditMode) {
                        // In edit mode the navigation slot becomes a Cancel button that leaves
                        // selection mode instead of closing the screen.
                        TextButton(onClick = vm::exitSelectionMode) {
                            Text(text = stringResource(id = android.R.string.cancel), color = Color.White)
                        }
                    } else {
                        // LocalActivity can be null, in which case the back arrow does nothing.
                        IconButton(onClick = { activity?.finish() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    }
                },
                actions = {
                    if (isEditMode) {
                        // Select-all replaces the edit and inspiration actions while edit mode is
                        // on.
                        TextButton(onClick = vm::selectAllMessages) {
                            Text(text = stringResource(id = android.R.string.selectAll), color = Color.White)
                        }
                    } else {
                        // Edit mode cannot be entered with an empty history; the icon is also
                        // dimmed to 0.5 alpha in that case.
                        IconButton(onClick = vm::enterSelectionMode, enabled = messages.isNotEmpty()) {
                            Image(
                                painter = painterResource(R.drawable.ic_edit),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                alpha = if (messages.isEmpty()) 0.5f else 1f,
                            )
                        }
                        // Opens Text2ImageInspirationActivity on top of this screen without
                        // finishing it.
                        IconButton(onClick = {
                            ctx.startActivity(Intent(ctx, Text2ImageInspirationActivity::class.java))
                        }) {
                            Icon(
                                imageVector = Icons.Filled.Star,
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    }
                },
                onBackClick = { activity?.finish() }
            )
        },
        bottomBar = {
            val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            if (isEditMode) {
                // Enabled only while at least one message id is selected; the press gives haptic
                // feedback and opens the confirm dialog, and deletion itself happens only on
                // confirm.
                DeleteConfirmButton(
                    showSheet = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.PanelBackground, shape)
                        .border(1.dp, AppColors.PanelBorder, shape)
                        .height(138.dp),
                    enabled = selectedIds.isNotEmpty(),
                    onDeleteClick = {
                        view.performHapticFeedback(HapticFeedbackType.Confirm)
                        showDeleteDialog = true
                    }
                )
            } else {
                // Arguments are positional. The Boolean after category is true only when config
                // exists and textImageFlag equals 1. The count falls back to 0 without config.
                // Sending is allowed only when the input has non-blank text and no generation is
                // running; for example, input of three spaces keeps it disabled.
                ChatBarWithCategory(
                    inputValue,
                    Modifier
                        .fillMaxWidth()
                        .background(AppColors.PanelBackground, shape)
                        .border(1.dp, AppColors.PanelBorder, shape)
                        .height(138.dp)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
                    vm::updateInputValue,
                    category,
                    config != null && config.textImageFlag == 1,
                    config?.textImageCount ?: 0,
                    selectedStyle,
                    selectedRatio,
                    showStyleRatioCategory,
                    inputValue.text.isNotBlank() && !isGenerating,
                    {
                        // The slot's content follows the selected category: a style picker, a
                        // ratio picker, or nothing for DEFAULT.
                        when (category) {
                            TextToImageCategory.STYLE -> StyleSelector(
                                Modifier.fillMaxWidth(),
                                selectedStyle,
                                vm::selectStyleItem
                            )

                            TextToImageCategory.RATIO -> RatioSelector(
                                Modifier.fillMaxWidth(),
                                selectedRatio,
                                vm::selectNetRatioItem
                            )

                            TextToImageCategory.DEFAULT -> {}
                        }
                    },
                    {
                        // Finishes this screen first, then posts NavigatePageEvent(1) on FlowBus
                        // for whatever listener handles page navigation.
                        activity?.finish()
                        FlowBus.post(NavigatePageEvent(1))
                    },
                    vm::selectCategory,
                    { showStyleRatioCategory = !showStyleRatioCategory },
                    {
                        // random() needs a non-empty textImgCallWord list and throws on an empty
                        // one. The cursor is placed after the last character of the inserted
                        // prompt.
                        val content = callWordGroups.textImgCallWord.random().content
                        vm.updateInputValue(TextFieldValue(content, TextRange(content.length)))
                    },
                    vm::textToImage
                )
            }
        },
        containerColor = AppColors.ScreenBackground
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(innerPadding),
            state = listState,
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 20.dp),
            reverseLayout = true,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The suggestion chips appear only when there is no history; with reverseLayout, this
            // first item is drawn at the bottom.
            if (messages.isEmpty()) item {
                RandomMessageChips(
                    modifier = Modifier.fillMaxWidth(),
                    onMessageClick = { vm.updateInputValue(TextFieldValue(it, TextRange(it.length))) }
                )
            }

            // The key joins id and isUser, so a user prompt and an AI reply that share id "7" get
            // the distinct keys "7true" and "7false".
            items(
                items = messages,
                key = { "${it.id}${it.isUser}" },
                contentType = {
                    if (it.isUser) it.content else it.imageUrl
                }
            ) { message ->
                MessageItem(
                    message = message,
                    isGenerating = isGenerating,
                    isEditMode = isEditMode,
                    isSelected = selectedIds.contains(message.id),
                    onSelectionChange = { vm.toggleSelection(it) },
                    onDisplayImageClick = {
                        scope.launch {
                            // indexOf returns -1 for user bubbles and for replies without an
                            // image, so tapping those opens nothing.
                            val currentIndex = aiMessages.indexOf(message)
                            if (currentIndex >= 0) previewerState.open(currentIndex)
                        }
                    }
                )
            }
        }
    }

    // Drawn after the Scaffold so the previewer overlays the whole screen; tapping a page closes
    // it.
    ImagePreviewer(
        state = previewerState,
        detectGesture = PagerGestureScope(onTap = {
            scope.launch { previewerState.close() }
        }),
        imageLoader = { index ->
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(ctx)
                    .data(aiMessages[index].imageUrl)
                    .size(CoilSize.ORIGINAL)
                    .build()
            )
            Pair(painter, painter.intrinsicSize)
        }
    )
}

/**
 * 图片生成状态卡片，可选呼吸动画
 */
@Composable
fun ImageStatusCard(
    text: String = o.a("", ""),
    borderColor: Color = AppColors.PlaceholderBorder,
    breathe: Boolean = false
) {
    // The animations are created only inside the breathe branch; when breathe is false the icon
    // stays at scale 1 and full opacity.
    val (scale, alpha) = if (breathe) {
        val transition = rememberInfiniteTransition(label = o.a("", ""))
        // Scale runs 0.9 to 1.1 over 600 ms and then reverses, so one full grow-and-shrink cycle
        // takes 1200 ms.
        val scale by transition.animateFloat(
            initialValue = 0.9f,
            targetValue = 1.1f,
            animationSpec = infiniteRepeatable(
                animation = tween(600, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = o.a("", "")
        )
        // Alpha pulses between 0.8 and 1 on the same 600 ms reversing timing, so it stays in step
        // with the scale.
        val alpha by transition.animateFloat(
            initialValue = 0.8f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(600, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = o.a("", "")
        )
        scale to alpha
    } else {
        1f to 1f
    }

    // The 140×210 dp card matches the size of the finished image in MessageItem, so a reply keeps
    // the same footprint when its image arrives.
    Column(
        modifier = Modifier
            .size(140.dp, 210.dp)
            .background(AppColors.CardBackground, RoundedCornerShape(12.dp))
            .border(0.5.dp, borderColor, RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_robot),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .graphicsLayer {
                    // Scale and alpha are applied in the graphics layer, so the pulsing does not
                    // change the icon's 40 dp layout size.
                    scaleX = scale
                    scaleY = scale
                    this.alpha = alpha
                }
        )
        Text(text = text, color = Color.White, fontSize = 15.sp)
    }
}

@Preview
@Composable
fun ImageStatusCardPreview() {
    Column {
        // The preview shows the same card with the normal border and the error border, and no
        // animation.
        ImageStatusCard(o.a("", ""), AppColors.PlaceholderBorder)
        VerticalSpacer(12.dp)
        ImageStatusCard(o.a("", ""), AppColors.ErrorBorder)
    }
}

/**
 * 空列表时展示的随机提示词，点击后填入输入框
 */
@Composable
fun RandomMessageChips(
    modifier: Modifier = Modifier,
    onMessageClick: (String) -> Unit
) {
    // The keyless remember shuffles the eleven candidates and keeps three once per composition
    // entry, so the chips stay the same across recompositions.
    val randomMessages = remember {
        listOf(
            o.a("", ""),
            o.a("", ""),
            o.a("", ""),
            o.a("", ""),
            o.a("", ""),
            o.a("", ""),
            o.a("", ""),
            o.a("", ""),
            o.a("", ""),
            o.a("", ""),
            o.a("", "")
        ).shuffled().take(3)
    }
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(10.dp),
        color = AppColors.PanelBackground
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(text = o.a("", ""), color = Color.White, fontSize = 14.sp)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each chip is 85% of the width, uses the assistant bubble shape, and passes its
                // text to onMessageClick with no ripple.
                randomMessages.forEach { message ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .background(AppColors.CardBackground, assistantBubbleShape)
                            .composed {
                                // composed is needed because remember cannot be called directly in
                                // a modifier chain outside a composable scope.
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { onMessageClick(message) }
                            }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    ) {
                        Text(
                            text = message,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily.SansSerif,
                            style = TextStyle(
                                lineBreak = LineBreak.Paragraph,
                                hyphens = Hyphens.Auto
                            )
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun RandomMessageChipsPreview() {
    RandomMessageChips(onMessageClick = {})
}

/**
 * 单条对话消息：用户文本气泡，或 AI 生成的图片 / 状态卡片
 */
@Composable
fun MessageItem(
    message: TextToImageMessage,
    modifier: Modifier = Modifier,
    isGenerating: Boolean,
    isEditMode: Boolean,
    isSelected: Boolean,
    onSelectionChange: (String) -> Unit,
    onDisplayImageClick: () -> Unit
) {
    // Only user messages get a bubble colour and inner padding; AI content uses Color.Unspecified
    // and no padding, so the image or card sets its own edges.
    val bubbleColor = if (message.isUser) AppColors.UserBubble else Color.Unspecified
    val bubbleShape = if (message.isUser) userBubbleShape else assistantBubbleShape
    val bubblePadding = if (message.isUser) {
        Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
    } else {
        Modifier
    }
    val selectIcon = if (isSelected) R.drawable.ic_circle_selected1 else R.drawable.ic_circle_unselected1

    Row(modifier = Modifier.fillMaxWidth()) {
        // In edit mode a 24 dp selection circle and a 10 dp gap are added before the message,
        // which narrows the message row.
        if (isEditMode) {
            Image(
                painter = painterResource(selectIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onSelectionChange(message.id) }
                    }
            )
            HorizontalSpacer(10.dp)
        }
        // The caller's modifier is applied here with weight(1f), so the message area takes
        // whatever width the selection circle leaves.
        Row(
            modifier = modifier.weight(1f),
            horizontalArrangement = if (message.isUser) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // BoxWithConstraints supplies maxWidth, which caps the bubble at 80% of the available
            // width; a 300 dp row gives a 240 dp limit.
            BoxWithConstraints(
                modifier = Modifier.composed {
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // In edit mode a tap toggles selection for any message; otherwise it asks
                        // the screen to open the previewer, and the screen ignores messages that
                        // have no image.
                        if (isEditMode) onSelectionChange(message.id) else onDisplayImageClick()
                    }
                }
            ) {
                Box(
                    modifier = Modifier
                        .requiredWidthIn(max = maxWidth * 0.8f)
                        .background(bubbleColor, bubbleShape)
                        .then(bubblePadding)
                        .animateContentSize()
                ) {
                    // A user message shows selectable text; an AI message with an imageUrl shows
                    // the image; any other AI message shows a status card.
                    if (message.isUser) {
                        SelectionContainer {
                            Text(
                                text = message.content,
                                color = Color.Black,
                                fontSize = 14.sp,
                                fontFamily = FontFamily.SansSerif,
                                style = TextStyle(
                                    lineBreak = LineBreak.Paragraph,
                                    hyphens = Hyphens.Auto
                                )
                            )
                        }
                    } else if (message.imageUrl != null) {
                        // The image is forced to 140×210 dp and center-cropped, with separate
                        // placeholder and error drawables while it loads or if loading fails.
                        AsyncImage(
                            message.imageUrl,
                            Modifier
                                .requiredSize(140.dp, 210.dp)
                                .clip(RoundedCornerShape(10.dp)),
                            null,
                            contentScale = ContentScale.Crop,
                            placeholderResId = R.drawable.ic_coil_placeholder,
                            errorResId = R.drawable.ic_coil_placeholder_error,
                            width = 140.dp,
                            height = 210.dp
                        )
                    } else {
                        // The when has no else branch, so a status that matches none of these
                        // values renders an empty bubble.
                        when (message.status) {
                            // Two status values share the pending card, which pulses only while
                            // the screen-wide isGenerating flag is true.
                            o.a("", ""), o.a("", "") -> ImageStatusCard(
                                o.a("", ""),
                                AppColors.PlaceholderBorder,
                                isGenerating
                            )

                            // The error card shows failedReason when it is present and falls back
                            // to fixed text otherwise.
                            o.a("", "") -> ImageStatusCard(
                                message.failedReason ?: o.a("", ""),
                                AppColors.ErrorBorder,
                                false
                            )
                        }
                    }
                }
            }
        }
    }
}
