/*
 * Activity that draws edge to edge and hosts PhotoTalkAvatarComposables.avatarContentComposable as
 * its Compose content. onCreate first turns off decor fitting, then builds a dark status bar style
 * and a light navigation bar style from three color strings, then sets the content.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.solvodor.deepchat.bot.StringCipher

class PhotoTalkActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content run under the system bars, so the composables must handle insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val statusBarScrim =
            StringCipher.decrypt("", "")
        val navigationBarScrim =
            StringCipher.decrypt("", "")
        val navigationBarDarkScrim =
            StringCipher.decrypt("", "")
        // Each color goes through Color.parseColor inside runCatching, so a string that does not
        // parse gives TRANSPARENT instead of crashing onCreate.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { android.graphics.Color.parseColor(statusBarScrim) }.getOrDefault(android.graphics.Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { android.graphics.Color.parseColor(navigationBarScrim) }.getOrDefault(android.graphics.Color.TRANSPARENT),
                runCatching { android.graphics.Color.parseColor(navigationBarDarkScrim) }.getOrDefault(android.graphics.Color.TRANSPARENT)
            )
        )
        setContent(content = PhotoTalkAvatarComposables.avatarContentComposable)
    }
}
