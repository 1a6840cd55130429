/*
 * Defines three fixed lists of home-screen entries, each pairing a drawable, plus a decrypted
 * label string in smallFeatures, with a click handler that takes a Context and a CoroutineScope
 * supplied by the caller at click time. Nearly every handler starts an activity with an explicit
 * Intent; one switches a page on the hosting activity instead. Three entries of homeFeatures also
 * launch a coroutine in the given scope that records an event and requests a guide before the
 * activity opens. The lists are top-level vals, so they are built once, when this file's facade
 * class (HomeFeatureKt for Java callers) is first initialized.
 */
@file:JvmName("HomeFeatureKt")

package com.solvodor.deepchat.bot.data.model

import android.content.Context
import android.content.Intent
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Image2VideoActivity
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2ImageActivity
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2VideoActivity
import com.solvodor.deepchat.bot.ui.activity.feature.assistant.EntertainmentActivity
import com.solvodor.deepchat.bot.ui.activity.feature.assistant.WorkAssistantActivity
import com.solvodor.deepchat.bot.ui.activity.feature.avatar.DigitalAvatarSpeechActivity
import com.solvodor.deepchat.bot.ui.activity.feature.avatar.PhotoDanceActivity
import com.solvodor.deepchat.bot.ui.activity.feature.avatar.PhotoTalkActivity
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Five banner cards. The first, third and fourth share one pattern: launch returns at once, so
 * startActivity runs without waiting for the tracking call or the guide request. Both keep running
 * in the caller's scope, which cancels them if it is cancelled. The second and fifth cards ignore
 * scope.
 */
val homeFeatures = listOf(
    HomeFeature(
        imageResId = R.drawable.img_home_item_1,
        onClick = { context: Context, scope: CoroutineScope ->
            scope.launch {
                // Runs before the guide request in the same coroutine, so the request starts only
                // after trackEvent returns.
                StringCipher.decrypt("", "").trackEvent()
                // await suspends only this coroutine, not the click handler. An exception from it
                // ends the coroutine and goes to the scope's exception handling. The activity has
                // already been started by then. Each tracking card passes its own value here: 11
                // in this card, 12 and 10 in the other two.
                NetRequestHelp.getGuide(11).await()
            }
            context.startActivity(Intent(context, Image2VideoActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_item_2,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, WorkAssistantActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_item_3,
        onClick = { context: Context, scope: CoroutineScope ->
            scope.launch {
                // Same tracking-then-guide sequence as the first card, run before
                // Text2ImageActivity opens.
                StringCipher.decrypt("", "").trackEvent()
                NetRequestHelp.getGuide(12).await()
            }
            context.startActivity(Intent(context, Text2ImageActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_item_4,
        onClick = { context: Context, scope: CoroutineScope ->
            scope.launch {
                StringCipher.decrypt("", "").trackEvent()
                // Here the value is 10; otherwise this matches the other two tracking cards.
                NetRequestHelp.getGuide(10).await()
            }
            context.startActivity(Intent(context, Text2VideoActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_item_5,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, EntertainmentActivity::class.java))
        }
    )
)

/**
 * Small icon entries pass the label as the first positional argument. All nine decrypt calls run
 * once, when the list is initialized, not on each click. No handler here uses scope. The ninth
 * entry starts no activity: it casts context with as?, so for any Context that is not MainActivity
 * the click does nothing; otherwise it calls selectPage(1).
 */
val smallFeatures = listOf(
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature1,
        onClick = { context, scope ->
            context.startActivity(Intent(context, Text2VideoActivity::class.java))
        }
    ),
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature2,
        onClick = { context, scope ->
            context.startActivity(Intent(context, Image2VideoActivity::class.java))
        }
    ),
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature3,
        onClick = { context, scope ->
            context.startActivity(Intent(context, Text2ImageActivity::class.java))
        }
    ),
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature4,
        onClick = { context, scope ->
            context.startActivity(Intent(context, PhotoDanceActivity::class.java))
        }
    ),
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature5,
        onClick = { context, scope ->
            context.startActivity(Intent(context, DigitalAvatarSpeechActivity::class.java))
        }
    ),
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature6,
        onClick = { context, scope ->
            context.startActivity(Intent(context, PhotoTalkActivity::class.java))
        }
    ),
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature7,
        onClick = { context, scope ->
            context.startActivity(Intent(context, WorkAssistantActivity::class.java))
        }
    ),
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature8,
        onClick = { context, scope ->
            context.startActivity(Intent(context, EntertainmentActivity::class.java))
        }
    ),
    HomeFeature(
        StringCipher.decrypt("", ""),
        R.drawable.ic_home_small_feature9,
        onClick = { context, scope ->
            (context as? com.solvodor.deepchat.bot.MainActivity)?.selectPage(1)
        }
    ),
)

/**
 * Eight larger cards open the same eight activities as the first eight small entries, except that
 * PhotoTalk comes before DigitalAvatarSpeech. Each card starts its activity directly, with no
 * tracking or coroutine, so scope is unused.
 */
val largeFeatures = listOf(
    HomeFeature(
        imageResId = R.drawable.img_home_large_feature1,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, Text2VideoActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_large_feature2,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, Image2VideoActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_large_feature3,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, Text2ImageActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_large_feature4,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, PhotoDanceActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_large_feature5,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, PhotoTalkActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_large_feature6,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, DigitalAvatarSpeechActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_large_feature7,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, WorkAssistantActivity::class.java))
        }
    ),
    HomeFeature(
        imageResId = R.drawable.img_home_large_feature8,
        onClick = { context: Context, scope: CoroutineScope ->
            context.startActivity(Intent(context, EntertainmentActivity::class.java))
        }
    )
)
