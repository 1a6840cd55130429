/*
 * Hosts the guide screen as a Compose activity drawn edge to edge. onCreate first turns off decor
 * fitting, then sets the bar styles, then sets GuideScreen as the content, and only after that
 * applies window insets through setupWindowInsets.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.ext.setupWindowInsets

class AnimatedGuideActivity: ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Each bar color comes from a decrypted string given to Color.parseColor, and runCatching
        // turns any failure there into Color.TRANSPARENT, so a malformed value gives a clear bar
        // instead of an exception.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT), runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT))
        )
        setContent {
            GuideScreen()
        }
        setupWindowInsets(this)
    }
}
