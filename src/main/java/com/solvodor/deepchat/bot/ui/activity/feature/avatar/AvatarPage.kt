/*
 * Shows a screen with a two-column grid of dance photo tiles inside a Scaffold whose top bar has a
 * back button and one action icon. Tapping a tile either opens the login screen on first launch or
 * opens PhotoDancePreviewActivity with the photo's label. The back button only finishes the
 * hosting activity. The action icon finishes it and then posts a NavigatePageEvent on FlowBus, so
 * other listeners can react after this screen closes.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.image.AsyncImage
import theme.AppColors
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.data.model.DancePhotosKt.dancePhotos
import com.solvodor.deepchat.bot.ui.activity.preview.PhotoDancePreviewActivity
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.daldero.module.user.ui.LoginWXActivity

@Composable
fun AvatarScreenPreview() {
    AvatarScreen()
}

@Composable
fun AvatarScreen() {
    StringCipher.decrypt("", "")
    StringCipher.decrypt("", "")
    val context = LocalContext.current

    StringCipher.decrypt("", "")
    val activity = LocalActivity.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopBar(activity) },
        containerColor = AppColors.swatch24
    ) { innerPadding ->
        AvatarGrid(context, innerPadding)
    }
}

/**
 * The activity is finished before the event is emitted, and the emission is queued on
 * FlowBus.executor. Listeners may therefore receive the event after finish has already returned.
 */
private fun closeAndNotify(activity: Activity?) {
    activity?.finish()
    val event = NavigatePageEvent()
    // Look up (or create) the bus flow for this event type, then emit on the bus executor
    val flow = FlowBus.events.computeIfAbsent(
        NavigatePageEvent::class.java,
        FlowBus.ChannelFactory(FlowBus.BusOptions(false))
    )
    FlowBus.executor.execute {
        try {
            flow.tryEmit(event)
        } catch (e: Exception) {
            // Exceptions thrown while emitting are passed to FlowBus.errorHandler when one is set,
            // instead of reaching the executor thread.
            FlowBus.errorHandler?.invoke(e) ?: StringCipher.decrypt("", "")
        }
    }
}

/**
 * Used by the back button. A null activity makes this a no-op.
 */
fun finishActivity(activity: Activity?) {
    activity?.finish()
}

@Composable
private fun AvatarGrid(context: Context, innerPadding: PaddingValues) {
    StringCipher.decrypt("", "")
    // The Scaffold's innerPadding keeps the grid below the top bar. The 16dp content padding and
    // 16dp spacing give equal gaps around and between the two fixed columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        buildAvatarItems(context, this)
    }
}

@Composable
private fun TopBar(activity: Activity?) {
    StringCipher.decrypt("", "")
    // The modifier order lets the background extend under the status bar. The 48dp height applies
    // to the bar content below the status-bar inset, so the total height is the inset plus 48dp.
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.swatch23)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = StringCipher.decrypt("", ""),
        actions = { TopBarActions(activity) },
        onBackClick = { finishActivity(activity) }
    )
}

@Composable
private fun RowScope.TopBarActions(activity: Activity?) {
    StringCipher.decrypt("", "")
    IconButton(
        onClick = { closeAndNotify(activity) },
        content = AvatarHistoryComposables.historyIconComposable
    )
}

private fun buildAvatarItems(context: Context, scope: LazyGridScope) {
    val list = dancePhotos
    // Each item is keyed by the photo's uuid, so tiles keep their identity and state if the list
    // order changes. Items are grouped for reuse by imageResId.
    scope.items(
        count = list.size,
        key = { index -> list[index].uuid },
        contentType = { index -> list[index].imageResId }
    ) { index ->
        StringCipher.decrypt("", "")
        val photo = list[index]
        StringCipher.decrypt("", "")
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(244.dp)
                .background(AppColors.swatch24, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .composed {
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Taps that come too soon after the previous one are dropped, so a double
                        // tap cannot open two screens.
                        if (isRapidClick()) {
                            return@clickable
                        }
                        // A launchCount of exactly 1 sends the user to login instead of the
                        // preview. For example, count 1 opens LoginWXActivity, while count 2 opens
                        // the preview.
                        val isFirst = AppMmKv.launchCount.value == 1
                        if (isFirst) {
                            LoginWXActivity.start()
                            return@clickable
                        }
                        // Only the photo's label is passed to the preview, not its image resource.
                        val bundle =
                            bundleOf(StringCipher.decrypt("", "") to photo.label)
                        Intent(
                            context,
                            PhotoDancePreviewActivity::class.java
                        ).also { intent ->
                            intent.putExtras(bundle)
                            context.startActivity(intent)
                        }
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            StringCipher.decrypt("", "")
            // The image fills the 244dp tile and is cropped to fit. The earlier 10dp clip rounds
            // its corners.
            AsyncImage(
                model = photo.imageResId,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
