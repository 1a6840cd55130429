/*
 * Holds composable lambdas for the chat screen: the page content, a VIP tag image with no content
 * description, and a top-bar action slot that currently emits nothing.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.solvodor.deepchat.bot.R

object ChatComposables {
    val contentLambda: @Composable () -> Unit = {
        ChatPage()
    }

    val vipTagLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_vip_tag),
            contentDescription = null
        )
    }

    val topBarActionLambda: @Composable RowScope.() -> Unit = {
    }
}
