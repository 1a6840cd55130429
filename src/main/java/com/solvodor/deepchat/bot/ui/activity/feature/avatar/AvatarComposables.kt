/*
 * Keeps composable lambdas for the avatar screen as stored values, so callers pass the same
 * instances as slots rather than building new lambdas. toggleContent places speechContent inside
 * AppScaffold, so the two share one screen body.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer

import theme.AppScaffold
import theme.swatch32

object AvatarComposables {
    val speechContent: @Composable () -> Unit = {
        speechInitialScreen()
    }

    val toggleContent: @Composable () -> Unit = {
        AppScaffold(content = speechContent)
    }

    val historyIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_history),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }

    /**
     * Runs in RowScope, so the 12dp add icon, the 4dp spacer and the 10sp text sit side by side in
     * that order. Neither image in this object has a content description.
     */
    val addButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_small_add),
            contentDescription = null,
            modifier = Modifier.size(12.dp)
        )
        HorizontalSpacer(4.dp)
        Text(
            text = StringCipher.decrypt("", ""),
            color = swatch32,
            fontSize = 10.sp
        )
    }
}
