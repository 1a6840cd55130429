/*
 * Exposes three composable lambdas as static members for Java callers: a body that renders
 * PhotoTalkPreview, avatarContentComposable, which wraps that body in AppScaffold.AppTheme, and a
 * 24dp history icon.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.R
import theme.AppScaffold

/** Kotlin form of PhotoTalkAvatarComposables.java (the lowered form, kept in pending): the photo-talk page's content. */
object PhotoTalkAvatarComposables {
    @JvmStatic
    val photoTalkContentComposable: @Composable () -> Unit = { PhotoTalkPreview() }

    /**
     * Use this one for the themed page; photoTalkContentComposable on its own renders the body
     * without AppTheme.
     */
    @JvmStatic
    val avatarContentComposable: @Composable () -> Unit = { AppScaffold.AppTheme(content = photoTalkContentComposable) }

    @JvmStatic
    val historyIconComposable: @Composable () -> Unit = {
        Image(painter = painterResource(R.drawable.ic_history), contentDescription = null, modifier = Modifier.size(24.dp))
    }
}
