/*
 * Shows a screen with a top bar and a two-column grid of image tiles built from
 * entertainmentItems. AssistantScreen reads the context and activity from composition locals and
 * passes them down: the activity goes to the top bar, the context to the grid. Tapping a tile
 * skips rapid repeat clicks, then launches LoginWXActivity when the stored launch count is exactly
 * 1. Otherwise it starts EntertainmentConfigActivity, passing the tile's title and feature name as
 * intent extras.
 */
@file:JvmName("AssistantScreenKt")

package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.image.AsyncImage
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.EntertainmentListKt.entertainmentItems
import com.daldero.module.user.ui.LoginWXActivity
import theme.AppColors

@Composable
fun AssistantScreen() {
    val context = LocalContext.current
    val activity = LocalActivity.current
    Scaffold(
        modifier = Modifier.fillMaxSize(), topBar = {
            AssistantTopBar(activity)
        }, containerColor = AppColors.Swatch24
    ) { innerPadding ->
        AssistantGrid(context, innerPadding)
    }
}

@Composable
fun AssistantScreenPreview() {
    AssistantScreen()
}

/**
 * The default title comes from StringCipher.decrypt, evaluated whenever a caller omits the
 * argument.
 */
@Composable
fun AssistantTopBar(activity: Activity?, title: String = StringCipher.decrypt("", "")) {
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.Swatch23)
            .windowInsetsPadding(WindowInsets.statusBars).height(48.dp),
        title = title
    ) {
        // The trailing lambda given to CommonTopBar passes the activity on unchecked, so
        // finishActivity may receive null when no activity is in the composition.
        finishActivity(activity)
    }
}

@Composable
fun AssistantGrid(context: Context, innerPadding: PaddingValues) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(innerPadding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        itemsIndexed(
            items = entertainmentItems,
            key = { index, item -> "$index${item.title}" },
            span = null,
            contentType = { _, item -> item.imageResId },
            itemContent = { _, item ->
                AsyncImage(
                    model = item.imageResId,
                    modifier = Modifier
                        .fillMaxWidth()
                        .composed {
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // When isRapidClick reports true the click is dropped before any
                                // navigation.
                                if (isRapidClick()) return@clickable
                                // The count is read at click time, not at composition, so each tap
                                // sees the current stored value.
                                val launchCount = AppMmKv.launchCount.value
                                // Only a count of exactly 1 goes to login; 0 and every value above
                                // 1 open the configuration screen.
                                if (launchCount == 1) {
                                    LoginWXActivity.launch()
                                } else {
                                    val bundle = bundleOf(
                                        StringCipher.decrypt("", "") to item.title,
                                        StringCipher.decrypt("", "") to item.feature.name
                                    )
                                    val intent = Intent(
                                        context,
                                        EntertainmentConfigActivity::class.java
                                    )
                                    intent.putExtras(bundle)
                                    context.startActivity(intent)
                                }
                            }
                        })
            })
    }
}
