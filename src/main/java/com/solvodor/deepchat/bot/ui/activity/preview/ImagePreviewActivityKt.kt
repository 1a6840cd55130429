/*
 * Shows one image full screen with a top bar and a bottom action row, and opens a zoomable
 * previewer over it when the image is tapped. ImagePreviewScreen owns the shared state: a
 * ProfileViewModel for selection, deletion and download, a coroutine scope, and the previewer
 * state used by both the inline image and ImagePreviewer. On entry, the work id is stored as the
 * view model's selection, so a later delete acts on that set. The continue action finishes the
 * activity and sends a navigation event through the global FlowBus so another screen can react.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.DeleteConfirmDialog
import com.solvodor.deepchat.bot.component.common.ResultActions
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.common.showDownloadDialog
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.DownloadType
import com.solvodor.deepchat.bot.data.model.NavigateActivityEvent
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2ImageActivity
import com.solvodor.deepchat.bot.ui.activity.setting.ReportActivity
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus.BusOptions
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus.ChannelFactory
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.vm.ProfileViewModel
import com.prileza.scale.zoomable.pager.PagerGestureScope
import com.prileza.scale.zoomable.previewer.PreviewerState
import com.prileza.scale.zoomable.previewer.rememberPreviewerState
import com.daldero.module.user.ui.LoginWXActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.prileza.scale.image.previewer.ImagePreviewer
import app.image.AsyncImage
import coil3.size.Size as CoilSize
import theme.AppColors

/**
 * Full-screen preview of a single image with actions to delete the work,
 * export the image and continue creating.
 */
@Composable
fun ImagePreviewScreen(
    callWordStr: String,
    imageUrl: String,
    isFromWork: Boolean,
    workId: Long,
) {
    // Used to start ReportActivity and to build image requests; it is never null inside
    // composition, unlike activity.
    val context = LocalContext.current
    // Can be null outside an Activity host, so every finish call below goes through a null check.
    val activity = LocalActivity.current

    // ViewModel used for downloading, selecting and deleting works
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current
            ?: error(StringCipher.decrypt("", ""))
    // Scoped to the given owner, so the view model survives recomposition and configuration
    // changes, and deletion and download state live there.
    val viewModel: ProfileViewModel =
        viewModel(viewModelStoreOwner = viewModelStoreOwner)
    // Collection pauses when the lifecycle drops below STARTED and resumes with the latest value.
    val downloadUiState by
        viewModel.downloadStateFlow.collectAsStateWithLifecycle()

    // Bound to this composition, so launched open and close calls are cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()

    // Delete confirmation dialog state
    var deleteDialog by remember { mutableStateOf(false) }

    // Create preview state with a single page
    val previewerState =
        rememberPreviewerState(
            pageCount = { 1 },
        )

    // Handle back press
    BackHandler(enabled = previewerState.visible) {
        // The handler is enabled only while the previewer is visible, so back first closes the
        // zoom view, and only the next back reaches the activity.
        scope.launch { previewerState.close() }
    }

    // Select the current work; no selection when there is no work id
    LaunchedEffect(Unit) {
        // A workId of -1 means no work, giving an empty selection; for example, 42 selects
        // setOf(42). Keyed on Unit, this runs once when the screen enters composition.
        viewModel.setSelectedImages(if (workId != -1L) setOf(workId) else emptySet())
    }

    // Delete confirmation dialog
    DeleteConfirmDialog(
        visible = deleteDialog,
        onDismissRequest = { deleteDialog = false },
        onConfirmClick = {
            deleteDialog = false
            viewModel.deleteSelectedWorks {
                // Runs after the view model finishes deleting; the activity is closed only when a
                // host activity exists.
                showToast(StringCipher.decrypt("", ""))
                if (activity != null) activity.finish()
            }
        }
    )

    // Dialog for the current download state
    showDownloadDialog(downloadUiState)
    // The bars and the content are laid out by the Scaffold, which passes the space they take to
    // the content as innerPadding.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CommonTopBar(
                modifier = Modifier.fillMaxWidth().background(AppColors.swatch23)
                    .windowInsetsPadding(WindowInsets.statusBars).height(48.dp),
                title = StringCipher.decrypt("", ""),
                actions = {
                    IconButton(onClick = { context.startActivity(Intent(context, ReportActivity::class.java)) }) { Icon(Icons.Rounded.Warning, null, Modifier.size(16.dp), AppColors.swatch10) }
                },
                onBackClick = { activity?.finish() })
        },
        bottomBar = {
            ResultActions(
                callWordStr = callWordStr,
                isFromWork = isFromWork,
                onDeleteClick = { deleteDialog = true },
                onMarkStyleClick = { finishAndNotifyText2Image(activity) },
                onSaveClick = { downloadImage(viewModel, context, imageUrl) }
            )
        },
        containerColor = AppColors.swatch24
    ) {innerPadding ->
        ImagePreviewContent(
            imageUrl = imageUrl,
            scope = scope,
            previewerState = previewerState,
            innerPadding = innerPadding
        )
    }

    // Zoomable image previewer, closed on tap
    ImagePreviewer(
        state = previewerState,
        detectGesture = PagerGestureScope(onTap = { scope.launch { previewerState.close() } }),
        imageLoader = { page -> loadImagePainter(context, imageUrl, page) }
    )
}

/**
 * Scaffold content: the image, which opens the previewer when tapped.
 */
@Composable
private fun ImagePreviewContent(
    imageUrl: String,
    scope: CoroutineScope,
    previewerState: PreviewerState,
    innerPadding: PaddingValues
) {
    // The fixed 16dp margin is applied first and the Scaffold's bar insets inside it, so the image
    // never sits under either bar.
    Box(
        modifier = Modifier.padding(16.dp).fillMaxSize().padding(innerPadding),
        contentAlignment = Alignment.Center
    ) {
        // This flag is checked before anything else in the tap handler.
        val ignoreRapidClicks = true
        // While false, the && stops before launchCount is read, so a tap goes straight to opening
        // the previewer.
        val requireLogin = false
        AsyncImage(model = imageUrl, modifier = Modifier.fillMaxSize()
            .composed {
                // Remembered inside composed, so each use of this modifier keeps its own source
                // across recompositions; indication = null removes the ripple.
                val interactionSource = remember { MutableInteractionSource() }
                clickable(interactionSource = interactionSource, indication = null) {
                    // Taps that isRapidClick reports as rapid are dropped, so quick repeated taps
                    // do not trigger open more than once.
                    if (ignoreRapidClicks && isRapidClick()) return@clickable
                    // Users in login mode 1 have to log in with WeChat first
                    if (requireLogin && AppMmKv.launchCount.value == 1) {
                        // The previewer is not opened on this path.
                        LoginWXActivity.start()
                        return@clickable
                    }
                    // open() is a suspend call, so it is launched in the screen scope rather than
                    // run in the click callback.
                    scope.launch { previewerState.open() }
                }
            })
    }
}

/**
 * Image loader for the previewer.
 * Every page index loads the same imageUrl.
 */
@Composable
private fun loadImagePainter(context: Context, imageUrl: String, index: Int): Pair<AsyncImagePainter, Size> {
    // ORIGINAL asks Coil for full resolution instead of the layout size, so zooming in keeps
    // detail. The page index is ignored because the previewer has exactly one page.
    val painter = rememberAsyncImagePainter(model = ImageRequest.Builder(context).data(imageUrl).size(CoilSize.ORIGINAL).build())
    // The size is read from the painter as it is at composition; a recomposition after loading can
    // return a different one.
    return painter to painter.intrinsicSize
}

private fun downloadImage(viewModel: ProfileViewModel, context: Context, imageUrl: String) {
    // Only the URL and the IMAGE type are passed; the dialog on this screen follows
    // downloadStateFlow, not this call's result.
    viewModel.downloadAndSaveFile(context, imageUrl, downloadType = DownloadType.IMAGE)
}

/**
 * Finishing the current activity and notifying the FlowBus for navigation back to Text2ImageActivity.
 */
private fun finishAndNotifyText2Image(activity: Activity?) {
    // The activity finishes before the event is sent, so the receiver reacts after this screen has
    // begun closing.
    activity?.finish()
    val event = NavigateActivityEvent(Text2ImageActivity::class.java)
    // The channel for NavigateActivityEvent is created on first use, so emitting works even if no
    // collector has registered yet. The cast is needed because the map stores values without their
    // element type.
    @Suppress("UNCHECKED_CAST")
    val flow = FlowBus.events.computeIfAbsent(
        NavigateActivityEvent::class.java,
        ChannelFactory(BusOptions(false))
    ) as kotlinx.coroutines.flow.MutableSharedFlow<Any>
    // The emit runs on FlowBus's executor rather than on the caller's thread. tryEmit never
    // suspends, and any exception goes to errorHandler, or is dropped when no handler is set.
    FlowBus.executor.execute {
        try {
            flow.tryEmit(event)
        } catch (e: Exception) {
            FlowBus.errorHandler?.invoke(e)
        }
    }
}
