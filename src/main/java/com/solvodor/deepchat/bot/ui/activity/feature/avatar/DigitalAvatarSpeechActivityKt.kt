/*
 * Builds the Compose screen where the user picks a digital avatar from a grid and writes a speech
 * script for it. AvatarSpeechScreen holds the screen state: the active avatar, delete mode and
 * dialog flags live in remembered locals, while the script text and the set of avatars marked for
 * deletion come from DigitalAvatarSpeechViewModel flows. Config, call-word groups and the
 * isDebugMode flag are read from AppMmKv flows. That state is passed down into AvatarGrid and
 * CallWordRow, which only render and report clicks through callbacks and keep no state of their
 * own. The script-input column overlays the top of the card and collapses as the avatar grid
 * scrolls, driven by one shared collapsible header scroll state.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher as StringDecoder
import com.solvodor.deepchat.bot.component.rememberCollapsibleHeaderScrollState
import com.solvodor.deepchat.bot.component.common.BottomActionBar
import com.solvodor.deepchat.bot.component.common.checkConfirmDialog
import com.solvodor.deepchat.bot.component.common.DeleteConfirmButton
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.InputField
import com.solvodor.deepchat.bot.component.common.StarredTitleRow
import com.solvodor.deepchat.bot.component.common.UrlImageDialog
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.utils.ext.requestCameraPermission
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.vm.DigitalAvatarSpeechViewModel

import theme.AppColors

/**
 * Shows call words as chips in a horizontally scrolling staggered grid; selection is fully
 * controlled by the caller through selectedWordId, and a click only reports the word's uuid
 * upward.
 */
@Composable
fun CallWordRow(
    callWords: List<CallWordBean>,
    modifier: Modifier = Modifier,
    selectedWordId: String? = null,
    onWordClick: (String) -> Unit
) {
    // Three fixed rows share the 120dp height after two 16dp gaps, so each row gets (120 - 32) /
    // 3, about 29.3dp; the content padding is horizontal only, so no height is lost to it.
    LazyHorizontalStaggeredGrid(
        rows = StaggeredGridCells.Fixed(3),
        modifier = modifier
            .height(120.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalItemSpacing = 8.dp
    ) {
        // Items are keyed by uuid, so chips keep their identity when the list changes; lazy grids
        // reject a key used twice, so uuids must be unique within callWords.
        items(
            items = callWords,
            key = { it.uuid }
        ) { callWord ->
            val isSelected = selectedWordId == callWord.uuid

            // Modifier order matters here: the background is painted before the padding, so it
            // covers the whole chip, while clickable comes after the padding and so only reacts
            // inside the 8dp by 5dp inset.
            Box(
                modifier = Modifier
                    .background(
                        color = if (isSelected) {
                            // A null selectedWordId matches no uuid, so with null every chip takes
                            // the unselected colour.
                            AppColors.swatch32
                        } else {
                            AppColors.swatch24
                        },
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 5.dp)
                    .clickable {
                        // Only the uuid is passed out; the caller decides whether the chip becomes
                        // selected.
                        onWordClick(callWord.uuid)
                    }
            ) {
                // The title goes through StringDecoder.decode before display.
                Text(
                    text = StringDecoder.decode(callWord.title, ""),
                    color = AppColors.swatchD9,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Renders a fixed three-column grid with an add or cancel tile first, followed by 30 avatar tiles
 * whose indexes 0 to 29 are the ids used by the selection callbacks. In normal mode one tile is
 * highlighted by comparing with currentAvatarIndex. In delete mode highlighting comes from
 * membership in selectedAvatarIds. Because the leading tile comes first, avatar index n sits at
 * grid position n + 1.
 */
@Composable
fun AvatarGrid(
    modifier: Modifier = Modifier,
    currentAvatarIndex: Int,
    selectedAvatarIds: Set<Int>,
    isDeleteMode: Boolean,
    onAvatarSelect: (Int) -> Unit,
    onAvatarToggle: (Int) -> Unit,
    onCancelDelete: () -> Unit,
    onAddAvatarClick: () -> Unit,
    onPlayClick: (Int) -> Unit
) {
    // The painters are resolved here because drawWithContent runs in a draw scope, where the
    // composable painterResource cannot be called; they are captured by the per-item lambdas
    // below.
    val itemSelectedBorder = painterResource(R.drawable.img_item_selected_border)
    val selectedBadge = painterResource(R.drawable.ic_circle_selected1)
    val unselectedBadge = painterResource(R.drawable.ic_circle_unselected1)

    // Three fixed columns with 15dp gaps split the width left after the 12dp side padding, and
    // every tile has the same fixed 140dp height.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // The leading tile is the only one that asks loginGuardedClickable for requireLogin = true
        // on its body click; its meaning flips with delete mode.
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .background(AppColors.swatch40, RoundedCornerShape(8.dp))
                    .loginGuardedClickable(
                        requireLogin = true,
                        showToast = true,
                        onClick = {
                            if (isDeleteMode) {
                                // In delete mode this tile acts as a cancel button; the caller's
                                // onCancelDelete flips the mode but does not touch the view-model
                                // selection.
                                onCancelDelete()
                            } else {
                                // Outside delete mode the tile starts the add-avatar flow chosen
                                // by the caller.
                                onAddAvatarClick()
                            }
                        }
                    ),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon follows the same mode switch as the click handler, a cancel glyph in
                // delete mode and an add glyph otherwise.
                Image(
                    painter = painterResource(
                        id = if (isDeleteMode) R.drawable.ic_vip_cancel else R.drawable.ic_small_add
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp)
                )
                // The label is chosen by delete mode, with both arguments of decode switched
                // together.
                Text(
                    text = StringDecoder.decode(
                        if (isDeleteMode) "" else "",
                        if (isDeleteMode) "" else ""
                    ),
                    color = AppColors.swatch33,
                    fontSize = 12.sp
                )
            }
        }
        // The avatar count is fixed at 30 and does not come from data, so indexes always run from
        // 0 to 29.
        items(30) { index ->
            val isSelected = if (isDeleteMode) {
                // In delete mode several tiles can be marked at once, so selection is set
                // membership; for example with selectedAvatarIds = {2, 5}, tiles 2 and 5 show the
                // selected badge.
                selectedAvatarIds.contains(index)
            } else {
                // In normal mode exactly one tile matches currentAvatarIndex, index 0 by default.
                index == currentAvatarIndex
            }

            // Each tile is a fixed 140dp box; its content is centred, except that the delete badge
            // aligns itself to the bottom-end corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .background(AppColors.swatch26, RoundedCornerShape(8.dp))
                    .drawWithContent {
                        // The content is drawn first, so the selection border is painted on top of
                        // the tile rather than hidden under it.
                        drawContent()
                        // The border image is used only in normal mode; in delete mode selection
                        // is shown by the badge instead.
                        if (isSelected && !isDeleteMode) {
                            with(itemSelectedBorder) {
                                // The border painter is stretched to the full tile size, whatever
                                // its own aspect ratio.
                                draw(size)
                            }
                        }
                    }
                    .loginGuardedClickable(
                        requireLogin = false,
                        showToast = true,
                        onClick = {
                            if (isDeleteMode) {
                                // Clicking anywhere on the tile in delete mode toggles it, the
                                // same as clicking its badge.
                                onAvatarToggle(index)
                            } else if (!isSelected) {
                                // Clicking the already active tile does nothing, so onAvatarSelect
                                // only fires on a real change.
                                onAvatarSelect(index)
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The play button sits inside the tile's clickable area but has its own click
                // modifier, which requires login, while the tile body does not.
                if (!isDeleteMode) {
                    // Tapping play reports the index for preview through onPlayClick instead of
                    // selecting the tile.
                    Image(
                        painter = painterResource(R.drawable.ic_play),
                        contentDescription = null,
                        modifier = Modifier
                            .size(30.dp)
                            .loginGuardedClickable(
                                requireLogin = true,
                                showToast = true,
                                onClick = { onPlayClick(index) }
                            )
                    )
                }

                // Delete mode replaces the play button with a toggle badge.
                if (isDeleteMode) {
                    // Padding is applied after size, so the badge image is drawn in 30 - 2 * 6 =
                    // 18dp inside a 30dp touch box at the bottom-end corner.
                    Image(
                        painter = if (isSelected) selectedBadge else unselectedBadge,
                        contentDescription = StringDecoder.decode(
                            if (isSelected) "" else "",
                            if (isSelected) "" else ""
                        ),
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.BottomEnd)
                            .padding(6.dp)
                            .loginGuardedClickable(
                                requireLogin = false,
                                showToast = true,
                                onClick = { onAvatarToggle(index) }
                            )
                    )
                }
            }
        }
    }
}

/**
 * Entry composable that only delegates to AvatarSpeechScreen.
 */
@Composable
fun speechInitialScreen() {
    AvatarSpeechScreen()
}

/**
 * Root of the avatar speech screen: wires view-model and AppMmKv state into the grid, the script
 * input, the dialogs and the top and bottom bars. The active avatar index and the delete-mode flag
 * live only in this composition.
 */
@Composable
fun AvatarSpeechScreen() {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val density = LocalDensity.current
    // The view model is scoped to the hosting owner, so script text and delete selection outlive
    // recompositions of this screen.
    val viewModel: DigitalAvatarSpeechViewModel = viewModel()
    val scriptInput by viewModel.textFieldValueFlow.collectAsStateWithLifecycle()
    // Holds the avatar indexes marked in delete mode; it drives both the badges and the delete
    // count in the bottom bar.
    val selectedAvatarIds by viewModel.selectedIndicesFlow.collectAsStateWithLifecycle()
    val gridState = rememberLazyGridState()
    // The grid and the script header share this state: the grid feeds it nested scroll events and
    // the header reads its offset and visible height.
    val collapsibleHeaderState = rememberCollapsibleHeaderScrollState(gridState)

    // config can be null; every read below handles that with a safe call.
    val config = AppMmKv.config.collectAsStateWithLifecycle().value
    val templateGroups by AppMmKv.callWordGroups.collectAsStateWithLifecycle()
    // While this flag is true, record actions open the confirmation dialog first; when it is false
    // they go straight to recording.
    val shouldShowRecordDialog = AppMmKv.isDebugMode.collectAsStateWithLifecycle().value
    // Delete mode switches the grid, the title-row buttons, the bottom bar and the back handler
    // together.
    var isDeleteMode by remember { mutableStateOf(false) }
    var showRecordDialog by remember { mutableStateOf(false) }
    var doNotShowAgain by remember { mutableStateOf(false) }
    var showVideoPreview by remember { mutableStateOf(false) }
    // Active avatar index within the 30 grid tiles; it starts at 0 and is reset to 0 when delete
    // mode is left with the back key.
    var selectedAvatarIndex by remember { mutableIntStateOf(0) }
    // A value of -1 means no avatar is being previewed; the preview dialog checks this before
    // applying a selection.
    var previewingAvatarIndex by remember { mutableIntStateOf(-1) }

    // The back handler is enabled only in delete mode, so there back leaves delete mode instead of
    // closing the activity.
    BackHandler(enabled = isDeleteMode) {
        isDeleteMode = false
        // Back also drops the marked avatars, unlike the cancel tile and the toggle button, which
        // only flip the mode.
        viewModel.clearSelection()
        selectedAvatarIndex = 0
    }

    // The preview dialog is shown after a play click, which stores the tile index in
    // previewingAvatarIndex first.
    if (showVideoPreview) {
        UrlImageDialog(
            callWordStr = StringDecoder.decode("", ""),
            url = "",
            imageUrl = "",
            buttonText = StringDecoder.decode("", ""),
            onDismissRequest = {
                showVideoPreview = false
            },
            onUseClick = {
                showVideoPreview = false
                if (previewingAvatarIndex >= 0 && previewingAvatarIndex != selectedAvatarIndex) {
                    // "Use" makes the previewed tile active only when a preview index was set and
                    // differs; for example, previewing 5 while 0 is active sets the active index
                    // to 5.
                    selectedAvatarIndex = previewingAvatarIndex
                }
            }
        )
    }

    // Shared by the record button and the add tile; AvatarRecordActivity is started from the
    // callback handed to requestCameraPermission.
    val onRecordClick = {
        requestCameraPermission(context) {
            context.startActivity(Intent(context, AvatarRecordActivity::class.java))
        }
    }
    // The confirmation dialog is always composed and shown through its visible flag; confirming
    // runs the same record action as the direct path.
    checkConfirmDialog(
        visible = showRecordDialog,
        checked = doNotShowAgain,
        onCheckedChange = { doNotShowAgain = it },
        onDismissRequest = { showRecordDialog = false },
        onConfirmClick = {
            if (doNotShowAgain) {
                // Ticking the checkbox sets isDebugMode to false, which shouldShowRecordDialog
                // reads, so later record actions skip this dialog.
                AppMmKv.isDebugMode.value = false
            }
            showRecordDialog = false
            onRecordClick()
        }
    )

    // In the top bar, the history action finishes the activity and then posts NavigatePageEvent on
    // FlowBus; the back button only finishes it. Both do nothing to the activity when
    // LocalActivity provides none.
    Scaffold(modifier = Modifier.fillMaxSize(),
        topBar = {
            CommonTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.swatch16)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .height(48.dp),
                title = StringDecoder.decode("", ""),
                actions = {
                    IconButton(
                        onClick = {
                            activity?.finish()
                            FlowBus.post(NavigatePageEvent())
                        },
                        content = {
                            Image(
                                painter = painterResource(R.drawable.ic_history),
                                contentDescription = null
                            )
                        }
                    )
                },
                onBackClick = {
                    activity?.finish()
                }
            )
        },
        bottomBar = {
            val bottomShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            if (isDeleteMode) {
                // In delete mode the bottom bar shows how many avatars are marked and is enabled
                // only when at least one is marked.
                DeleteConfirmButton(
                    true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.swatch17, bottomShape)
                        .topBorder(1.dp, AppColors.swatch31, bottomShape)
                        .height(108.dp),
                    deleteCount = selectedAvatarIds.size,
                    enabled = selectedAvatarIds.isNotEmpty(),
                    onDeleteClick = {}
                )
            } else {
                // The third argument is true only when config is loaded and avatarSpeechSwitch
                // equals 1; the last is true once the script holds at least one non-whitespace
                // character.
                BottomActionBar(
                    StringDecoder.decode("", ""),
                    Modifier
                        .fillMaxWidth()
                        .background(AppColors.swatch17, bottomShape)
                        .topBorder(1.dp, AppColors.swatch31, bottomShape)
                        .height(108.dp),
                    config?.avatarSpeechSwitch == 1,
                    80,
                    scriptInput.text.isNotBlank()
                ) {}
            }
        },
        containerColor = AppColors.screenBackground
    ) { innerPadding ->

        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxSize()
                .padding(innerPadding)
                .background(
                    AppColors.swatch16, RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp))
                .padding(top = 12.dp), contentAlignment = Alignment.TopStart
        ) {
            // This column sits under the overlaid script header, at the top of the card's Box.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The spacer follows the header's visible height, so the title row and grid start
                // just below the part of the header still on screen and move up as it collapses.
                Spacer(
                    modifier = Modifier.height(
                        with(density) { collapsibleHeaderState.getVisibleHeight().toDp() }
                    )
                )

                // 标题栏 + 删除按钮
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The title takes the remaining width, pushing the action buttons to the end
                    // of the row.
                    StarredTitleRow(
                        modifier = Modifier.weight(1f),
                        title = StringDecoder.decode("", "")
                    )

                    // The record button is hidden in delete mode, leaving only the cancel button
                    // in the row.
                    if (!isDeleteMode) {
                        // Fixed 68 by 20dp with no content padding, so the label must fit inside
                        // that small box.
                        OutlinedButton(
                            onClick = {
                                if (shouldShowRecordDialog) {
                                    // While shouldShowRecordDialog is true, recording waits for
                                    // the confirmation dialog.
                                    showRecordDialog = true
                                } else {
                                    // Without the dialog, recording starts directly through the
                                    // camera-permission request.
                                    onRecordClick()
                                }
                            },
                            modifier = Modifier.width(68.dp).height(20.dp),
                            border = BorderStroke(0.5.dp, AppColors.swatch32),
                            contentPadding = PaddingValues(0.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = Color.Transparent,
                                disabledContainerColor = Color.Transparent,
                                disabledContentColor = Color.Transparent
                            )
                        ) {
                            Text(
                                text = "",
                                color = AppColors.swatch32
                            )
                        }
                        // The spacer is inside the same branch, so the gap vanishes together with
                        // the record button.
                        HorizontalSpacer(12.dp)
                    }
                    // 删除/取消删除按钮
                    OutlinedButton(
                        onClick = {
                            isDeleteMode = !isDeleteMode
                            if (isDeleteMode) {
                                // Selection is cleared only when entering delete mode, so every
                                // new delete session starts with nothing marked.
                                viewModel.clearSelection()
                            }
                        },
                        modifier = Modifier.width(68.dp).height(20.dp),
                        border = BorderStroke(0.5.dp, AppColors.swatch32),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent,
                            disabledContentColor = Color.Transparent
                        ),
                        content = {
                            Image(
                                painter = painterResource(
                                    id = if (isDeleteMode) {
                                        // The icon tracks the mode the button will leave, a cancel
                                        // glyph while deleting.
                                        R.drawable.ic_vip_cancel
                                    } else {
                                        // Outside delete mode the button shows the delete glyph.
                                        R.drawable.ic_small_delete
                                    }
                                ),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp)
                            )
                            HorizontalSpacer(4.dp)
                            Text(
                                text = StringDecoder.decode(
                                    if (isDeleteMode) {
                                        ""
                                    } else {
                                        ""
                                    }, if (isDeleteMode) {
                                        ""
                                    } else {
                                        ""
                                    }
                                ),
                                color = AppColors.swatch32,
                                fontSize = 10.sp
                            )
                        }
                    )
                }

                // The grid below takes the column's remaining height through weight, so it scrolls
                // inside the card.
                VerticalSpacer(10.dp)

                // Avatar网格
                AvatarGrid(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .nestedScroll(collapsibleHeaderState.nestedScrollConnection),
                    currentAvatarIndex = selectedAvatarIndex,
                    selectedAvatarIds = selectedAvatarIds,
                    isDeleteMode = isDeleteMode,
                    onAvatarSelect = { selectedAvatarIndex = it },
                    onAvatarToggle = viewModel::toggleSelection,
                    onCancelDelete = { isDeleteMode = !isDeleteMode },
                    onAddAvatarClick = {
                        if (shouldShowRecordDialog) {
                            showRecordDialog = true
                        } else {
                            onRecordClick()
                        }
                    },
                    onPlayClick = { index ->
                        previewingAvatarIndex = index
                        showVideoPreview = true
                    }
                )
            }

            // 底部数字人说话内容区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        collapsibleHeaderState.updateCollapseRange(
                            coordinates.size.height.toFloat()
                        )
                    }
                    .offset { IntOffset(0, collapsibleHeaderState.getScrollOffset().toInt()) }
                    .scrollable(
                        state = collapsibleHeaderState.scrollableState,
                        orientation = Orientation.Vertical,
                        flingBehavior = collapsibleHeaderState.flingBehavior
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header column above this title is measured in onGloballyPositioned to set
                // the collapse range, moved by getScrollOffset inside the offset lambda so
                // scrolling changes layout without recomposition, and can also be dragged directly
                // through scrollable. The card's clip cuts off whatever the offset moves past its
                // rounded edge.
                StarredTitleRow(
                    title = StringDecoder.decode("", "")
                )
                // The script input is capped at 600 characters, so pasting 700 keeps only the
                // first 600, and only the text is passed on to the view model.
                VerticalSpacer(16.dp)

                // 输入框
                InputField(
                    value = scriptInput.text,
                    onValueChange = { viewModel.setTextFieldValue(TextFieldValue(it.take(600))) },
                    hint = stringResource(R.string.input_hint3),
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .fillMaxWidth()
                        .height(140.dp)
                        .background(AppColors.swatch26, RoundedCornerShape(10.dp))
                        .border(0.5.dp, AppColors.inputBorder, RoundedCornerShape(10.dp)),
                )

                VerticalSpacer(20.dp)
                // The call-word row reads textVideoCallWord from the AppMmKv groups and is given
                // no selection, so no chip is highlighted.
                StarredTitleRow(
                    title = StringDecoder.decode("", "")
                )
                // 话术列表
                CallWordRow(
                    modifier = Modifier.padding(top = 16.dp),
                    callWords = templateGroups.textVideoCallWord,
                    selectedWordId = null,
                    onWordClick = {}
                )
                // This trailing gap counts in the header height measured above, so it also sets
                // how far the header collapses.
                VerticalSpacer(16.dp)
            }
        }
    }
}
