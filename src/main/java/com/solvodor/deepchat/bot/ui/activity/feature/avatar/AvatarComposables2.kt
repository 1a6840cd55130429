/*
 * Keeps avatar recording UI pieces as composable lambda values, so callers can pass them around or
 * preview them. PreviewSurface places the whole record screen inside AppScaffold by reusing
 * PreviewRecordActivity. PreviewCircleBorder and PreviewAnimatedContent take an
 * AnimatedVisibilityScope receiver, so they can only be invoked from such a scope, for example
 * AnimatedVisibility content.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.R
import theme.AppScaffold

// 头像录制页面复用的 Composable 内容片段
object AvatarComposables2 {

    val PreviewTipsIcon: @Composable () -> Unit = {
        Image(painter = painterResource(id = R.drawable.ic_tips), contentDescription = null)
    }

    val PreviewRecordActivity: @Composable () -> Unit = {
        AvatarRecordScreen()
    }

    /**
     * An empty Spacer whose only visible output is a 2dp orange ring around its fixed 48dp
     * circular bounds.
     */
    val PreviewCircleBorder: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .border(2.dp, Color(0xFFFFB74D), CircleShape)
                .size(48.dp)
        )
    }

    val PreviewAnimatedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        ScrollWordContent()
    }

    val PreviewSurface: @Composable () -> Unit = {
        AppScaffold(content = PreviewRecordActivity)
    }

}
