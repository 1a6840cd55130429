/*
 * Builds the preview screen for a generated video or image: a top bar with back and report
 * actions, a bottom row with delete, done and save actions, and a content area that plays the
 * video or shows the image. VideoPreviewScreen owns the ProfileViewModel and the delete-dialog
 * flag and passes both down to PreviewActions, so dialog and download state live at screen level.
 * The selected-work set is seeded once from workId, and deleteSelectedWorks later acts on it. The
 * done action can post a NavigateActivityEvent through FlowBus, emitted on its executor by
 * FlowEmitRunnable.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.ExoPlayerSurface
import com.solvodor.deepchat.bot.component.common.ResultActions
import com.solvodor.deepchat.bot.component.common.DeleteConfirmDialog
import com.solvodor.deepchat.bot.component.common.showDownloadDialog
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.model.DownloadType
import com.solvodor.deepchat.bot.data.model.NavigateActivityEvent
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Image2VideoActivity
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2VideoActivity
import com.solvodor.deepchat.bot.ui.activity.setting.ReportActivity
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.vm.ProfileViewModel
import app.image.AsyncImage
import kotlinx.coroutines.flow.MutableSharedFlow
import theme.ScreenBackgroundColor
import theme.TopBarBackgroundColor

/**
 * callWordStr and isFromWork go to the action row, isFromToImage decides whether done posts a
 * navigation event, and workId seeds the selection that deletion uses.
 */
@Composable
fun VideoPreviewScreen(
    callWordStr: String,
    videoUrl: String,
    imageUrl: String,
    isFromWork: Boolean,
    isFromToImage: Boolean,
    workId: Long
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val profileViewModel: ProfileViewModel = viewModel()
    // Collected with lifecycle awareness, so updates pause while the screen is below STARTED; each
    // new value recomposes the screen and reaches showDownloadDialog.
    val downloadState by profileViewModel.downloadStateFlow.collectAsStateWithLifecycle()
    // Kept here rather than in PreviewActions so the bottom bar, which sets it, and
    // DeleteConfirmDialog, which reads and clears it, share one state.
    val showDeleteDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once when the screen enters composition; for example, workId 42
    // selects setOf(42L), while -1 leaves the selection empty.
    LaunchedEffect(Unit) {
        if (workId != -1L) {
            profileViewModel.setSelectedImages(setOf(workId))
        } else {
            profileViewModel.setSelectedImages(emptySet())
        }
    }

    DeleteConfirmDialog(
        visible = showDeleteDialog.value,
        onDismissRequest = { showDeleteDialog.value = false },
        onConfirmClick = {
            showDeleteDialog.value = false
            profileViewModel.deleteSelectedWorks {
                // This callback shows a toast and finishes the host Activity; activity is null
                // when the composition has no Activity host, and then only the toast happens.
                showToast(StringCipher.decrypt("", ""))
                activity?.finish()
            }
        }
    )

    // downloadState 的对话框在 Scaffold 外显示，不包在 Scaffold lambda 里
    showDownloadDialog(downloadState)
    // The topBar and bottomBar slots are measured first, and innerPadding then carries their sizes
    // so PreviewContent is not drawn underneath them.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = ScreenBackgroundColor,
        topBar = { PreviewTopBar(activity, context) },
        bottomBar = {
            PreviewActions(
                callWordStr = callWordStr,
                isFromWork = isFromWork,
                activity = activity,
                isFromToImage = isFromToImage,
                profileViewModel = profileViewModel,
                context = context,
                videoUrl = videoUrl,
                showDeleteDialog = showDeleteDialog
            )
        }
    ) { innerPadding ->
        PreviewContent(videoUrl, isFromWork, imageUrl, innerPadding)
    }
}

/**
 * Back finishes the Activity; the action icon starts ReportActivity with a plain Intent that
 * carries no extras about the work being previewed.
 */
@Composable
fun PreviewTopBar(activity: Activity?, context: Context) {
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(TopBarBackgroundColor)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = StringCipher.decrypt("", ""),
        actions = {
            IconButton(
                onClick = {
                    context.startActivity(
                        Intent(
                            context,
                            ReportActivity::class.java
                        )
                    )
                },
                content = PreviewContent.warnIconContent
            )
        },
        onBackClick = {
            activity?.finish()
        }
    )
}

// 底部操作栏：删除、完成、下载
@Composable
fun PreviewActions(
    callWordStr: String,
    isFromWork: Boolean,
    activity: Activity?,
    isFromToImage: Boolean,
    profileViewModel: ProfileViewModel,
    context: Context,
    videoUrl: String,
    showDeleteDialog: MutableState<Boolean>
) {
    // In the done action, finish() only schedules closing, so the code after it still runs within
    // the same click.
    ResultActions(
        callWordStr,
        isFromWork = isFromWork,
        onDeleteClick = {
            // 删除逻辑：直接弹窗
            showDeleteDialog.value = true
        },
        onMarkStyleClick = {
            // 完成逻辑
            activity?.finish()
            // isFromToImage 为 false 时才发送跳转事件
            if (!isFromToImage) {
                // One of the two generation screens is picked at random, each with equal chance,
                // as the navigation target.
                val targets = listOf(
                    Image2VideoActivity::class.java,
                    Text2VideoActivity::class.java
                )
                val event = NavigateActivityEvent(targets.random())
                // 取出（或创建）该事件类型对应的流，并在 FlowBus 的执行器上发送
                val flow = FlowBus.events.computeIfAbsent(
                    NavigateActivityEvent::class.java,
                    FlowBus.ChannelFactory(FlowBus.BusOptions(false))
                ) as MutableSharedFlow<Any>
                // The emission runs on the FlowBus executor rather than inside the click handler;
                // because FlowEmitRunnable uses tryEmit, the runnable never suspends.
                FlowBus.executor.execute(FlowEmitRunnable(flow, event))
            }
        },
        onSaveClick = {
            // 下载逻辑
            profileViewModel.downloadAndSaveFile(context, videoUrl, DownloadType.VIDEO)
        }
    )
}

/**
 * Picks what to show from videoUrl alone: a non-empty URL plays through ExoPlayerSurface, and
 * otherwise imageUrl is loaded as a still image.
 */
@Composable
fun PreviewContent(
    videoUrl: String,
    isFromWork: Boolean,
    imageUrl: String,
    innerPadding: PaddingValues
) {
    // Centres its single child and applies innerPadding, so the player or image stays between the
    // top and bottom bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding),
        contentAlignment = Alignment.Center
    ) {
        if (videoUrl.isNotEmpty()) {
            // Uri.parse does no validation of the string; isFromWork is passed positionally as the
            // final argument after the named ones.
            ExoPlayerSurface(
                mediaUri = Uri.parse(videoUrl),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.Fit,
                isFromWork
            )
        } else {
            // Fills the whole padded box; no content scale is passed, so AsyncImage's own default
            // applies.
            AsyncImage(imageUrl, Modifier.fillMaxSize())
        }
    }
}
