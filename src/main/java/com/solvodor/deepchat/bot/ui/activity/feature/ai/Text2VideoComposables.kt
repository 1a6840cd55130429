/*
 * Builds the text-to-video screen on top of TransformVideoViewModel, which holds the prompt text
 * and the loading state. Three pieces of screen state live in TextToVideoScreen and are passed
 * down as MutableState: the id of the selected prompt word, the chosen material (a CallWordBean)
 * and whether its preview dialog is open. Tapping a prompt word writes its content into the
 * prompt. Tapping a material opens its preview, and using it copies its content into the prompt
 * while the material stays chosen. The generate button then calls materialToVideo when a material
 * is chosen and textToVideo otherwise, and any event on taskEvents closes the activity.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.ClearableTextField
import com.solvodor.deepchat.bot.component.common.loadingDialogContent
import com.solvodor.deepchat.bot.component.common.StarredTitleRow
import com.solvodor.deepchat.bot.component.common.UrlImageDialog
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.VipButton
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppColors
import theme.AppScaffold

/** The text-to-video page as Text2VideoActivity sets it: the app's page frame around [TextToVideoScreen]. */
object Text2VideoComposables {
    fun getContainerContent(): @Composable () -> Unit = { AppScaffold { TextToVideoScreen() } }
}

/**
 * Collects the view-model and config flows, keeps the dialog and selection states, and wires them
 * into the Scaffold's top bar, bottom bar and body, passing the states down by reference so the
 * helpers below can both read and write them.
 */
@Composable
fun TextToVideoScreen() {
    // LocalActivity can be null outside an activity host, so every use below goes through ?. and
    // then does nothing.
    val activity = LocalActivity.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val transformVm = viewModel<TransformVideoViewModel>()
    val inputTextValue = transformVm.inputTextFlow.collectAsStateWithLifecycle()
    val loadingStateValue = transformVm.loadingStateFlow.collectAsStateWithLifecycle()
    // Plain remember keeps these across recompositions only, so the dialog flag, the selected word
    // and the chosen material reset when the activity is recreated.
    val videoPreviewDialog = remember { mutableStateOf(false) }
    val selectedWordId = androidx.compose.runtime.remember { mutableStateOf<String?>(null) }
    val callWordVideo = remember { mutableStateOf<CallWordBean?>(null) }
    // config is read as a plain value on each recomposition and may be null, which BottomInputBar
    // turns into a non-VIP button showing 0 coins.
    val config = AppMmKv.config.collectAsStateWithLifecycle().value
    val callWordGroup = AppMmKv.callWordGroups.collectAsStateWithLifecycle()

    // Keyed on Unit, the collector starts once each time the screen enters composition, and every
    // emission, whatever it holds, finishes the activity.
    LaunchedEffect(Unit) {
        transformVm.taskEvents.collect {
            activity?.finish()
        }
    }
    loadingDialogContent(loadingState = getLoadingState(loadingStateValue))

    // The dialog reads the chosen material on each recomposition, and with none chosen the url,
    // image and title fall back to empty strings. Using it copies the content into the prompt and
    // keeps the material; dismissing clears both the material and any selected prompt word.
    if (isVideoPreviewShown(videoPreviewDialog)) {
        UrlImageDialog(
            url = getCallWordVideoBean(callWordVideo)?.url.orEmpty(),
            imageUrl = getCallWordVideoBean(callWordVideo)?.img.orEmpty(),
            callWordStr = getCallWordVideoBean(callWordVideo)?.title.orEmpty(),
            onUseClick = { applyVideoPreviewText(videoPreviewDialog, callWordVideo, transformVm) },
            onDismissRequest = { closeVideoPreview(videoPreviewDialog, callWordVideo, selectedWordId) },
        )
    }

    // The body receives innerPadding, so it sits between the top bar and the 120 dp bottom bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopBarContainer(activity) },
        bottomBar = {
            BottomInputBar(
                config = config,
                scope = scope,
                transformVm = transformVm,
                context = context,
                inputTextValue = inputTextValue,
                callWordVideo = callWordVideo,
            )
        },
        containerColor = AppColors.swatch24,
    ) { innerPadding ->
        MainContent(
            transformVm = transformVm,
            callWordGroup = callWordGroup,
            focusManager = focusManager,
            inputTextValue = inputTextValue,
            callWordVideo = callWordVideo,
            selectedWordId = selectedWordId,
            videoPreviewDialog = videoPreviewDialog,
            innerPadding = innerPadding,
        )
    }
}

/**
 * Reading .value inside these helpers still happens during composition, so the composable that
 * calls them is recomposed when the state changes.
 */
private fun getInputTextValue(inputTextValue: androidx.compose.runtime.State<TextFieldValue>) = inputTextValue.value

private fun getLoadingState(loadingStateValue: androidx.compose.runtime.State<LoadingState>) = loadingStateValue.value

private fun getSelectedWordId(selectedWordId: MutableState<String?>) = selectedWordId.value

private fun setSelectedWordId(selectedWordId: MutableState<String?>, value: String?) {
    selectedWordId.value = value
}

/**
 * Resets the dialog, the material and the word selection, so the next generation takes the
 * textToVideo path and no word is highlighted; the prompt text itself is left as it is.
 */
private fun closeVideoPreview(
    videoPreviewDialog: MutableState<Boolean>,
    callWordVideo: MutableState<CallWordBean?>,
    selectedWordId: MutableState<String?>,
) {
    setVideoPreviewShown(videoPreviewDialog, false)
    setCallWordVideo(callWordVideo, null)
    setSelectedWordId(selectedWordId, null)
}

/**
 * Hides the dialog but keeps callWordVideo, so the generate button will take the materialToVideo
 * path. The prompt gets the material's content, replacing any typed text, with the cursor at
 * position 0.
 */
private fun applyVideoPreviewText(
    videoPreviewDialog: MutableState<Boolean>,
    callWordVideo: MutableState<CallWordBean?>,
    transformVm: TransformVideoViewModel,
) {
    setVideoPreviewShown(videoPreviewDialog, false)
    getCallWordVideoBean(callWordVideo)?.let { selectedBean ->
        transformVm.setInputText(TextFieldValue(selectedBean.content))
    }
}

/**
 * The title is fixed text, and back only finishes the activity without posting any event.
 */
@Composable
private fun TopBarContainer(activity: Activity?) {
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.swatch23)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = StringCipher.decrypt("", ""),
        actions = { TopBarActions(activity) },
        onBackClick = { finishActivity(activity) },
    )
}

@Composable
private fun TopBarActions(activity: Activity?) {
    IconButton(
        onClick = { finishWithFlowEvent(activity) },
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_history),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        },
    )
}

/**
 * finish() only requests the end of the activity, so the NavigatePageEvent post still runs right
 * after it; subscribers on FlowBus elsewhere react to it.
 */
private fun finishWithFlowEvent(activity: Activity?) {
    activity?.finish()
    FlowBus.post(NavigatePageEvent())
}

private fun finishActivity(activity: Activity?) {
    activity?.finish()
}

@Composable
private fun BottomInputBar(
    config: ConfigBean?,
    scope: CoroutineScope,
    transformVm: TransformVideoViewModel,
    context: android.content.Context,
    inputTextValue: androidx.compose.runtime.State<TextFieldValue>,
    callWordVideo: MutableState<CallWordBean?>,
) {
    // Only the top corners are rounded, and the same shape is used for the fill and the top border
    // so that they line up.
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    // isEnableVip is true only when config.vipStatus == 1, and the coin figure shown is
    // config.coinBalance; a null config gives a non-VIP button showing 0. The button is enabled
    // once the prompt has a character other than whitespace, so "  " keeps it disabled.
    VipButton(
        title = StringCipher.decrypt("", ""),
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.swatch30, shape)
            .topBorder(1.dp, AppColors.swatch31, shape)
            .height(120.dp),
        isEnableVip = config?.vipStatus == 1,
        consumeCoins = config?.coinBalance ?: 0,
        enabled = getInputTextValue(inputTextValue).text.isNotBlank(),
        onClick = {
            onGenerateClick(
                scope = scope,
                transformVm = transformVm,
                callWordVideo = callWordVideo,
                context = context,
            )
        },
    )
}

/**
 * Starts a config refresh in its own coroutine without waiting for it, so the refresh and the
 * generation run side by side. The path is chosen from callWordVideo at the moment of the click.
 */
private fun onGenerateClick(
    scope: CoroutineScope,
    transformVm: TransformVideoViewModel,
    callWordVideo: MutableState<CallWordBean?>,
    context: android.content.Context,
) {
    scope.launch {
        AppMmKv.refreshConfig()
    }
    // With no material chosen, textToVideo is called directly, outside any coroutine.
    if (getCallWordVideoBean(callWordVideo) == null) {
        transformVm.textToVideo()
    } else {
        // The launched block reads callWordVideo again when it runs, so if the material has been
        // cleared by then, nothing is sent.
        scope.launch {
            getCallWordVideoBean(callWordVideo)?.let { bean ->
                transformVm.materialToVideo(context, bean)
            }
        }
    }
}

private fun isVideoPreviewShown(videoPreviewDialog: MutableState<Boolean>) = videoPreviewDialog.value

/**
 * Shows the scrolling card, with a StarredTitleRow above each of its three sections: the prompt
 * field, a staggered grid of prompt words and a row of material images.
 */
@Composable
private fun MainContent(
    transformVm: TransformVideoViewModel,
    callWordGroup: androidx.compose.runtime.State<com.solvodor.deepchat.bot.data.bean.CallWordGroup>,
    focusManager: FocusManager,
    inputTextValue: androidx.compose.runtime.State<TextFieldValue>,
    callWordVideo: MutableState<CallWordBean?>,
    selectedWordId: MutableState<String?>,
    videoPreviewDialog: MutableState<Boolean>,
    innerPadding: PaddingValues,
) {
    // Modifier order sets the layout: first the fixed 16/16/16/24 dp margin, then the Scaffold's
    // innerPadding, then the rounded background, so the card is inset from both bars.
    // verticalScroll comes last, so the content scrolls inside the card.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp)
            .fillMaxWidth()
            .padding(innerPadding)
            .background(AppColors.swatch23, RoundedCornerShape(16.dp))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(12.dp)
        StarredTitleRow(title = StringCipher.decrypt("", ""))
        VerticalSpacer(18.dp)
        // Typing goes straight to setInputText and leaves a chosen material and the selected word
        // in place; only the clear action resets them.
        ClearableTextField(
            value = getInputTextValue(inputTextValue),
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .height(140.dp)
                .background(AppColors.inputFieldBackground, RoundedCornerShape(10.dp))
                .border(0.5.dp, AppColors.inputFieldBorder, RoundedCornerShape(10.dp)),
            onValueChange = transformVm::setInputText,
            onClearValueClick = { clearInputText(transformVm, callWordVideo, selectedWordId) },
            hint = stringResource(R.string.input_hint2),
        )
        VerticalSpacer(21.dp)
        StarredTitleRow(
            title = StringCipher.decrypt("", ""),
        )
        // Each tap passes the word's uuid, and onCallWordSelected toggles it.
        CallWordStaggeredGrid(
            callWords = getCallWordGroup(callWordGroup).textVideoCallWord,
            modifier = Modifier.padding(top = 16.dp),
            selectedWordId = getSelectedWordId(selectedWordId),
            onWordClick = { word ->
                onCallWordSelected(
                    focusManager = focusManager,
                    transformVm = transformVm,
                    selectedWordId = selectedWordId,
                    callWordGroup = callWordGroup,
                    uuid = word,
                )
            },
        )
        VerticalSpacer(18.dp)
        StarredTitleRow(
            title = StringCipher.decrypt("", ""),
            subTitle = StringCipher.decrypt("", ""),
        )
        // Tapping an image chooses it as the material and opens its preview dialog.
        CallWordRow(
            words = getCallWordGroup(callWordGroup).textVideoMaterial,
            onItemClick = { callWordBean ->
                onMaterialSelected(
                    focusManager = focusManager,
                    callWordVideo = callWordVideo,
                    videoPreviewDialog = videoPreviewDialog,
                    callWordBean = callWordBean,
                )
            },
        )
    }
}

/**
 * Clears the material and the word selection and then empties the prompt, which returns the screen
 * to the plain text-to-video path.
 */
private fun clearInputText(
    transformVm: TransformVideoViewModel,
    callWordVideo: MutableState<CallWordBean?>,
    selectedWordId: MutableState<String?>,
) {
    setCallWordVideo(callWordVideo, null)
    setSelectedWordId(selectedWordId, null)
    transformVm.setInputText(TextFieldValue(""))
}

private fun onCallWordSelected(
    focusManager: FocusManager,
    transformVm: TransformVideoViewModel,
    selectedWordId: MutableState<String?>,
    callWordGroup: androidx.compose.runtime.State<com.solvodor.deepchat.bot.data.bean.CallWordGroup>,
    uuid: String,
) {
    // This is a toggle: tapping the selected uuid again clears it. For example, with "a" selected,
    // tapping "a" sets null and tapping "b" selects "b".
    setSelectedWordId(selectedWordId, if (getSelectedWordId(selectedWordId) == uuid) null else uuid)
    // The content is looked up by the new selection, and a cleared selection or a uuid no longer
    // in the list yields "". So the first tap on a word replaces the prompt and a second tap
    // empties it.
    val selectContent = getCallWordGroup(callWordGroup).textVideoCallWord
        .firstOrNull { it.uuid == getSelectedWordId(selectedWordId) }
        ?.content.orEmpty()
    // Takes focus away from the prompt field before its text is replaced.
    focusManager.clearFocus()
    transformVm.setInputText(TextFieldValue(selectContent))
}

/**
 * Leaves the prompt text and the word selection untouched; the prompt changes only if the dialog's
 * use action is taken.
 */
private fun onMaterialSelected(
    focusManager: FocusManager,
    callWordVideo: MutableState<CallWordBean?>,
    videoPreviewDialog: MutableState<Boolean>,
    callWordBean: CallWordBean,
) {
    setCallWordVideo(callWordVideo, callWordBean)
    setVideoPreviewShown(videoPreviewDialog, true)
    focusManager.clearFocus()
}

private fun setVideoPreviewShown(videoPreviewDialog: MutableState<Boolean>, visible: Boolean) {
    videoPreviewDialog.value = visible
}

private fun getCallWordGroup(callWordGroup: androidx.compose.runtime.State<com.solvodor.deepchat.bot.data.bean.CallWordGroup>) = callWordGroup.value

private fun setCallWordVideo(callWordVideo: MutableState<CallWordBean?>, value: CallWordBean?) {
    callWordVideo.value = value
}

/**
 * These return the packed ULong of a Color, and the grid wraps it back with Color(ULong), which
 * gives the same color.
 */
private fun readTextColorValue(textColor: androidx.compose.runtime.State<Color>) = textColor.value.value

private fun readBgColorValue(bgColor: androidx.compose.runtime.State<Color>) = bgColor.value.value

private fun readBorderColorValue(borderColor: androidx.compose.runtime.State<Color>) = borderColor.value.value

private fun getCallWordVideoBean(callWordVideo: MutableState<CallWordBean?>) = callWordVideo.value

/**
 * Shows a horizontal row of 150 by 250 dp material images that Glide loads from each bean's img
 * URL.
 */
@Composable
private fun CallWordRow(
    words: List<CallWordBean>,
    modifier: Modifier = Modifier,
    onItemClick: (CallWordBean) -> Unit,
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
    ) {
        // Keys are the uuids, which must be unique within the list because LazyRow rejects
        // duplicate keys. contentType groups items by image URL for composition reuse.
        items(
            count = words.size,
            key = { words[it].uuid },
            contentType = { words[it].img },
        ) { index ->
            val word = words[index]
            GlideImage(
                imageModel = { word.img },
                modifier = Modifier
                    .width(150.dp)
                    .height(250.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onItemClick(word) },
            )
        }
    }
}

/**
 * Shows the prompt-word chips in a horizontally scrolling staggered grid; selectedWordId is the
 * only selection input, and each chip animates between its selected and plain colors.
 */
@Composable
private fun CallWordStaggeredGrid(
    callWords: List<CallWordBean>,
    modifier: Modifier = Modifier,
    selectedWordId: String? = null,
    onWordClick: (String) -> Unit,
) {
    // The three fixed rows share the 120 dp height minus two 16 dp gaps, and items fill the rows
    // so the grid grows sideways.
    LazyHorizontalStaggeredGrid(
        modifier = modifier.height(120.dp),
        rows = StaggeredGridCells.Fixed(3),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalItemSpacing = 8.dp,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    ) {
        items(
            count = callWords.size,
            key = { callWords[it].uuid },
        ) { index ->
            val word = callWords[index]
            // Each of the three colors animates over 240 ms when the chip's selection flips, so
            // selecting one word while another is deselected runs both transitions at once.
            val textColor = animateColorAsState(
                targetValue = when (selectedWordId == word.uuid) {
                    true -> Color.White
                    false -> Color(0xFF59D9FF)
                },
                animationSpec = tween(durationMillis = 240),
                label = StringCipher.decrypt("", ""),
            )
            val bgColor = animateColorAsState(
                targetValue = when (selectedWordId == word.uuid) {
                    true -> Color(0xFF5C7D77)
                    false -> AppColors.swatch35
                },
                animationSpec = tween(durationMillis = 240),
                label = "",
            )
            val borderColor = animateColorAsState(
                targetValue = when (selectedWordId == word.uuid) {
                    true -> Color(0xFF65D9D1)
                    false -> AppColors.swatch36
                },
                animationSpec = tween(durationMillis = 240),
                label = "",
            )
            // The background is drawn before clip and border with the same 16 dp rounded shape, so
            // the fill, the ripple area and the outline match; clickable comes last and covers the
            // whole 80 dp chip.
            Row(
                modifier = Modifier
                    .width(80.dp)
                    .height(33.dp)
                    .background(
                        color = Color(readBgColorValue(bgColor)),
                        shape = RoundedCornerShape(16.dp),
                    )
                    .clip(RoundedCornerShape(16.dp))
                    .border(
                        width = 0.5.dp,
                        color = Color(readBorderColorValue(borderColor)),
                        shape = RoundedCornerShape(16.dp),
                    )
                    .clickable { onWordClick(word.uuid) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                androidx.compose.material3.Text(
                    text = word.title,
                    fontSize = 12.sp,
                    color = Color(readTextColorValue(textColor)),
                )
            }
        }
    }
}
