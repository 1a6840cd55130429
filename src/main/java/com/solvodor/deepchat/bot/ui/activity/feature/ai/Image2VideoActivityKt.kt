/*
 * Builds the image-to-video screen in Compose, where the user picks an image, writes or picks a
 * prompt, can preview a sample material, and submits through a coin/VIP button. Screen data comes
 * from TransformVideoViewModel flows (file path, input text, loading) and from AppMmKv's config
 * and call-word groups. Remembered local state tracks which chip is selected in each of the two
 * chip rows and which material is being previewed. Chip taps and the preview's "use" action write
 * into the view model. Submit picks plain image-to-video or motion control depending on whether a
 * material is held, and any task event closes the activity.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.PlayCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.image.AsyncImage
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.AddImageButton
import com.solvodor.deepchat.bot.component.common.ClearableTextField
import com.solvodor.deepchat.bot.component.common.DashedDivider
import com.solvodor.deepchat.bot.component.common.LoadingDialog
import com.solvodor.deepchat.bot.component.common.StarredTitleRow
import com.solvodor.deepchat.bot.component.common.UrlImageDialog
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.VipButton
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel
import kotlinx.coroutines.launch
import theme.AppColors
import theme.AppScaffold

/** The image-to-video page as Image2VideoActivity sets it: the app's page frame around [ImageToVideoScreen]. */
@Composable
fun ContainerContent() = AppScaffold { ImageToVideoScreen() }

/**
 * Full screen: top bar, scrolling form and bottom submit bar. State shared between the sections is
 * either held in the view model or hoisted into the remembered variables below, so each section
 * reads the same values.
 */
@Composable
fun ImageToVideoScreen() {
    val context = LocalContext.current
    // Nullable when no activity hosts the composition, so every finish call below uses ?. and does
    // nothing then.
    val activity = LocalActivity.current
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so path, text
    // and loading state outlive recomposition.
    val transformVM: TransformVideoViewModel = viewModel()

    // These flows are collected only while the lifecycle is at least STARTED; a null imagePath
    // means no image is chosen, which both shows the add button and disables submit.
    val imagePath by transformVM.filePathFlow.collectAsStateWithLifecycle()
    val inputTextValue by transformVM.inputTextFlow.collectAsStateWithLifecycle()
    val loadingState by transformVM.loadingStateFlow.collectAsStateWithLifecycle()

    var videoPreviewDialog by remember { mutableStateOf(false) }
    // Nullable, so vipStatus and vipCount are read with ?. and the coin count falls back to 0.
    val config = AppMmKv.config.collectAsStateWithLifecycle().value
    val callWordGroup by AppMmKv.callWordGroups.collectAsStateWithLifecycle()

    // The material last tapped in the bottom row; while it is non-null, submit takes the
    // motion-control path instead of plain image-to-video.
    var callWordVideo by remember { mutableStateOf<CallWordBean?>(null) }
    // Selected chip uuids for the character-action and scenery rows; each row's click handler
    // nulls the other, so at most one chip is selected across both rows.
    var selectedWordId1 by remember { mutableStateOf<String?>(null) }
    var selectedWordId2 by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it starts once per composition and collects for the screen's whole
    // lifetime; every emission finishes the activity, whatever its payload.
    LaunchedEffect(Unit) {
        transformVM.taskEvents.collect {
            activity?.finish()
        }
    }
    // Shown or hidden purely from the view model's loading state.
    LoadingDialog(loadingState)
    // The preview reads the held material with null-safe fallbacks. Dismissing it drops the
    // material and both chip selections but leaves the typed text as it is.
    if (videoPreviewDialog) {
        UrlImageDialog(
            url = callWordVideo?.url ?: "",
            imageUrl = callWordVideo?.img ?: "",
            callWordStr = callWordVideo?.title ?: "",
            onDismissRequest = {
                videoPreviewDialog = false
                callWordVideo = null
                selectedWordId1 = null
                selectedWordId2 = null
            },
            onUseClick = {
                videoPreviewDialog = false
                callWordVideo?.let {
                    // callWordVideo stays set here, so the next submit goes to motion control;
                    // copying img in as the file path also shows it in the picker and satisfies
                    // the image half of the button's enabled rule.
                    transformVM.setFilePath(it.img)
                    transformVM.setInputText(TextFieldValue(it.content))
                }
            }
        )
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CommonTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.swatch23)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .height(48.dp),
                title = StringCipher.decrypt("", ""),
                onBackClick = {
                    activity?.finish()
                },
                actions = {
                    IconButton(onClick = {
                        activity?.finish()
                        FlowBus.post(NavigatePageEvent())
                    }) {
                        // Finishes this screen first and then posts a NavigatePageEvent on FlowBus
                        // for whoever listens to open the history page.
                        Icon(
                            imageVector = Icons.Outlined.History,
                            contentDescription = null,
                            tint = AppColors.swatch27,
                        )
                    }
                }
            )
        },
        bottomBar = {
            val inputBarModifier = Modifier
                .fillMaxWidth()
                .background(
                    AppColors.swatch30, RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp
                    )
                )
                .topBorder(
                    1.dp, AppColors.swatch31, RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp
                    )
                )
                .height(120.dp)
            VipButton(
                title = StringCipher.decrypt("", ""),
                modifier = inputBarModifier,
                isEnableVip = config?.vipStatus == 1,
                consumeCoins = config?.vipCount ?: 0,
                enabled = !(inputTextValue.text.isBlank() || imagePath == null)
            ) {
                coroutineScope.launch { }
                // Choice of request: with no held material the chosen image path is sent; with
                // one, the material's videoId drives a motion-control request.
                if (callWordVideo == null) {
                    transformVM.imageToVideo(
                        filePath = imagePath
                    )
                } else {
                    // Any running request is cancelled before the new one starts. If the material
                    // has no videoId, the launch returns after the cancel and sends nothing.
                    coroutineScope.launch {
                        transformVM.cancelRequest()
                        val videoId = callWordVideo?.videoId ?: return@launch
                        transformVM.motionControlVideo(
                            context = context,
                            videoId = videoId,
                        )
                    }
                }
            }
        },
        containerColor = AppColors.swatch24
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp)
                .fillMaxSize()
                .padding(innerPadding)
                .background(
                    AppColors.swatch23, RoundedCornerShape(16.dp)
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The clear action is a full reset: image path, focus, prompt text, held material and
            // both chip selections. Without it the screen would still route submits to motion
            // control after clearing.
            ImagePickerField(
                value = inputTextValue,
                imagePath = imagePath,
                onValueChange = transformVM::setInputText,
                onAddImageClick = transformVM::pickImage,
                onClearClick = {
                    transformVM.clearFilePath()
                    focusManager.clearFocus()
                    transformVM.setInputText(TextFieldValue(""))
                    callWordVideo = null
                    selectedWordId1 = null
                    selectedWordId2 = null
                }
            )
            VerticalSpacer(20.dp)

            // First chip group: character actions. Tapping a chip replaces the whole prompt with
            // that chip's content.
            StarredTitleRow(title = StringCipher.decrypt("", ""))
            // Toggle example: with chip A selected, tapping A sets the id to null, find returns
            // nothing and the prompt becomes empty. Tapping B instead selects B and writes B's
            // content.
            CallWordRow(
                callWords = callWordGroup.imgVideoCharacterActions,
                modifier = Modifier.padding(top = 6.dp),
                selectedWordId = selectedWordId1
            ) { wordUuid ->
                selectedWordId1 =
                    if (selectedWordId1 == wordUuid) null
                    else wordUuid
                // Deselects the scenery row, keeping a single selection across both rows.
                selectedWordId2 = null
                val content =
                    callWordGroup.imgVideoCharacterActions.find { it.uuid == selectedWordId1 }?.content.orEmpty()
                // Focus is cleared before the text is replaced, so the keyboard closes and the
                // field shows the new content without a pending edit.
                focusManager.clearFocus()
                transformVM.setInputText(
                    TextFieldValue(
                        content
                    )
                )
            }
            VerticalSpacer(16.dp)

            StarredTitleRow(title = StringCipher.decrypt("", ""))
            // Same toggle-and-replace rule as the row above, applied to scenery chips; it clears
            // the character-action selection instead.
            CallWordRow(
                callWords = callWordGroup.imgVideoScenery,
                modifier = Modifier.padding(top = 6.dp),
                selectedWordId = selectedWordId2
            ) { wordUuid ->
                selectedWordId2 =
                    if (selectedWordId2 == wordUuid) null
                    else wordUuid
                selectedWordId1 = null
                val content =
                    callWordGroup.imgVideoScenery.find { it.uuid == selectedWordId2 }?.content.orEmpty()
                focusManager.clearFocus()
                transformVM.setInputText(
                    TextFieldValue(
                        content
                    )
                )
            }
            VerticalSpacer(16.dp)
            StarredTitleRow(
                title = StringCipher.decrypt("", ""),
                subTitle = StringCipher.decrypt("", "")
            )
            // A tap only holds the material and opens the preview. The prompt and image change
            // only if the user confirms with "use" in the dialog.
            CallWordMaterialRow(
                words = callWordGroup.imgVideoMaterial,
                onItemClick = { item ->
                    callWordVideo = item
                    videoPreviewDialog = true
                    focusManager.clearFocus()
                }
            )
        }
    }
}

/**
 * Fixed 300dp card with a 160dp image area on top, a dashed divider, and a 140dp prompt field
 * below. It is stateless: all values and actions come from the caller.
 */
@Composable
private fun ImagePickerField(
    value: TextFieldValue,
    imagePath: String?,
    onValueChange: (TextFieldValue) -> Unit,
    onAddImageClick: () -> Unit,
    onClearClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 12.dp)
            .fillMaxWidth()
            .height(300.dp)
            .background(AppColors.swatch26, RoundedCornerShape(10.dp))
            .border(0.5.dp, AppColors.swatch25, RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            contentAlignment = Alignment.Center
        ) {
            // Once a path exists, the add button is gone. Picking another image therefore needs
            // the clear action first, which also resets the path.
            if (imagePath != null) {
                // Crop fills the 160dp box. Only the top corners are clipped, to match the card's
                // rounded top.
                AsyncImage(
                    model = imagePath,
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .clip(
                                RoundedCornerShape(
                                    topStart = 10.dp,
                                    topEnd = 10.dp
                                )
                            ),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            } else {
                AddImageButton(onAddImageClick)
            }
        }
        DashedDivider(Modifier.fillMaxWidth(), 0.5.dp, AppColors.swatch25)
        // The field's clear button is wired to the caller's full reset, not just to emptying the
        // text.
        ClearableTextField(
            value = value,
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            onValueChange = onValueChange,
            onClearValueClick = onClearClick
        )
    }
}

/**
 * Horizontal strip of material thumbnails, each 100 by 160dp with a play icon on top. A tap passes
 * the whole bean back.
 */
@Composable
private fun CallWordMaterialRow(
    words: List<CallWordBean>, modifier: Modifier = Modifier,
    onItemClick: (CallWordBean) -> Unit,
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(
            horizontal = 16.dp, vertical = 18.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Keys must be unique in a lazy list, so two materials sharing a uuid would fail at
        // layout. Using img as content type means items are only reused for items with the same
        // image.
        items(
            items = words,
            key = { it.uuid },
            contentType = { it.img }
        ) {
            val img = it.img
            Box(
                modifier =
                    Modifier
                        .width(100.dp)
                        .height(160.dp)
                        .background(
                            AppColors.swatch26,
                            RoundedCornerShape(10.dp)
                        )
                        .clickable {
                            onItemClick(it)
                        },
            ) {
                // Drawn first so the play icon below is layered over the thumbnail.
                AsyncImage(
                    model = img,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(10.dp)),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
                // Centered inside the Box; tinted with the bar colour so it stands out on the
                // image.
                Icon(
                    Icons.Outlined.PlayCircleOutline,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                    tint = AppColors.swatch30
                )
            }
        }
    }
}

/**
 * Stateless chip strip: selection is owned by the caller via selectedWordId, and a tap reports
 * only the chip's uuid.
 */
@Composable
private fun CallWordRow(
    callWords: List<CallWordBean>,
    modifier: Modifier = Modifier,
    selectedWordId: String? = null, onWordClick: (String) -> Unit
) {

    LazyRow(
        modifier = modifier.fillMaxWidth(), contentPadding = PaddingValues(
            horizontal = 12.dp
        ), horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Uuid keys keep each chip's animation state attached to the same word when the list
        // changes.
        items(
            items = callWords,
            key = { it.uuid },
            contentType = { it.title }
        ) { word ->
            val isActive = word.uuid == selectedWordId
            // Each colour animates to its new target whenever selection changes, instead of
            // switching instantly.
            val textColor by animateColorAsState(if (isActive) AppColors.swatch4 else AppColors.swatch7)
            val bgColor by animateColorAsState(if (isActive) AppColors.blue3 else AppColors.swatch30)
            // The active chip gets a transparent, zero-width border, so only inactive chips show
            // an outline.
            val borderColor by animateColorAsState(if (isActive) Color.Transparent else AppColors.swatch2)
            Text(
                text = word.title.orEmpty(),
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = androidx.compose.ui.text.TextStyle(
                    lineHeight = 12.sp
                ),
                modifier =
                    Modifier
                        .background(
                            bgColor,
                            RoundedCornerShape(20.dp)
                        )
                        .border(
                            if (isActive) 0.dp else 0.5.dp,
                            borderColor,
                            RoundedCornerShape(20.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .clickable {
                            // The clickable is applied after padding, so only the text area inside
                            // the 8dp by 4dp padding takes taps and shows the ripple.
                            onWordClick(word.uuid)
                        },
            )
        }
    }
}
