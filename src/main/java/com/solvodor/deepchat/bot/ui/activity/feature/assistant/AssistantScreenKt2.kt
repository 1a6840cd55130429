/*
 * Builds the work-assistant list page in Compose. Screen wraps a Scaffold with a top bar and
 * passes its padding to AssistantList, whose LazyColumn populateList fills from
 * WorkAssistantItems.items. Each row shows the item's image with a random number badge. The
 * numbers live in a SnapshotStateMap remembered in Screen and keyed by title. Tapping an image
 * starts LoginWXActivity or opens WorkAssistantConfigActivity with the item's title and feature
 * name, depending on AppMmKv.launchCount.
 */
@file:JvmName("AssistantScreenKt2")

package com.solvodor.deepchat.bot.ui.activity.feature.assistant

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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf

import app.image.AsyncImage

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.WorkAssistantData
import com.solvodor.deepchat.bot.data.model.WorkAssistantItems
import com.daldero.module.user.ui.LoginWXActivity

import theme.AppColors

import kotlin.random.Random

/** The work-assistant list page in the app theme (WorkAssistantActivity's content). */
@Composable
fun WorkAssistantScreen() {
    // Hands rendering to AssistantContentComposables.INSTANCE.previewComposable, passing the
    // composer in use and 0 as its second argument.
    AssistantContentComposables.INSTANCE.previewComposable(currentComposer, 0)
}

@Composable
fun preview() {
    Screen()
}

@Composable
fun Screen() {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // Created with remember, not rememberSaveable, so the badge numbers survive recomposition but
    // are drawn again once Screen leaves composition or the activity is recreated.
    val peopleMap = remember { mutableStateMapOf<String, Int>() }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { AssistantTopBar(activity, StringCipher.decode("", "")) },
        containerColor = AppColors.swatch24
    ) { innerPadding ->
        AssistantList(context, peopleMap, innerPadding)
    }
}

@Composable
private fun AssistantList(
    context: Context,
    peopleMap: SnapshotStateMap<String, Int>,
    innerPadding: PaddingValues
) {
    LazyColumn(
        modifier = Modifier
            .padding(innerPadding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The LazyColumn scope is passed in explicitly, so populateList can call items on it as an
        // ordinary function.
        populateList(peopleMap, context, this)
    }
}

private fun populateList(
    peopleMap: SnapshotStateMap<String, Int>,
    context: Context,
    lazyListScope: LazyListScope
) {
    val list = WorkAssistantItems.items
    with(lazyListScope) {
        // Each row's key is its index followed by its title, so item 3 titled "Resume" gets the
        // key "3Resume".
        val keySelector: (WorkAssistantData) -> Any = { item -> item.title } // 指定key
        // Rows with the same imageResId share a content type, so Compose can reuse their
        // compositions for one another.
        val contentTypeSelector: (WorkAssistantData) -> Any? = { item -> item.imageResId }
        items(
            count = list.size,
            key = { "$it${keySelector(list[it])}" },
            contentType = { contentTypeSelector(list[it]) }
        ) {
            // The getOrPut below draws from 100000..666666, both ends included, only the first
            // time a title is seen. Later recompositions read the stored value, and two items with
            // the same title show the same number.
            val item = list[it]
            // Random per-item count, kept stable across recompositions
            val count = peopleMap.getOrPut(item.title) {
                (100000..666666).random(Random)
            }

            Box(
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    model = item.imageResId,
                    modifier = Modifier
                        .fillMaxWidth()
                        .composed {
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Taps that isRapidClick rejects stop here, before any navigation.
                                if (isRapidClick()) return@clickable
                                // The login activity starts only when launchCount is exactly 1.
                                // Any other value, 0 included, opens the config page for this
                                // item.
                                if (AppMmKv.launchCount.value == 1) {
                                    LoginWXActivity.start()
                                } else {
                                    val bundle = bundleOf(
                                        StringCipher.decode("", "") to item.title,
                                        StringCipher.decode("", "") to item.feature.name,
                                    )
                                    // The bundle carries the item's title and the name of its
                                    // feature enum value as extras for
                                    // WorkAssistantConfigActivity.
                                    Intent(context, WorkAssistantConfigActivity::class.java).apply {

                                        putExtras(bundle)
                                        context.startActivity(this)
                                    }

                                }
                            }
                        }
                )
                // The badge sits at the image's bottom-left corner, moved 16dp right and 16dp up,
                // in a 120×24dp capsule. The unbounded wrapContentHeight keeps the text centred
                // vertically even if it is taller than 24dp.
                Text(
                    text = "$count",
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .offset(x = 16.dp, y = -(16).dp)
                        .background(color = AppColors.swatch29, shape = CircleShape)
                        .size(120.dp, 24.dp)
                        .wrapContentHeight(Alignment.CenterVertically, unbounded = true),
                    color = AppColors.swatch25,
                    textAlign = TextAlign.Center,
                    fontSize = 12.sp
                )
            }
        }
    }
}
