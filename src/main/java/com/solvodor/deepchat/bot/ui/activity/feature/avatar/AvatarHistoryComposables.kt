/*
 * Exposes three composable lambdas as static members for Java callers: a page body that renders
 * AvatarScreenPreview, a wrapper that places that body inside AppScaffold.AppTheme, and a 24dp
 * history icon.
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

/** Kotlin form of AvatarHistoryComposables.java (the lowered form, kept in pending): the photo-dance page's content. */
object AvatarHistoryComposables {
    @JvmStatic
    val avatarContentComposable: @Composable () -> Unit = { AvatarScreenPreview() }

    @JvmStatic
    val contentWrapperComposable: @Composable () -> Unit = { AppScaffold.AppTheme(content = avatarContentComposable) }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services announce
     * nothing for it.
     */
    @JvmStatic
    val historyIconComposable: @Composable () -> Unit = {
        Image(painter = painterResource(R.drawable.ic_history), contentDescription = null, modifier = Modifier.size(24.dp))
    }
}
