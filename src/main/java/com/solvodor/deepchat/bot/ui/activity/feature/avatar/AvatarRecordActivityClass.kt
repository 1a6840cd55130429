/*
 * Hosts the avatar recording screen in a full-screen Compose activity: onCreate lets content draw
 * behind the system bars, styles both bars as dark with a color parsed from StringCipher.decrypt,
 * and sets AvatarComposables2.PreviewSurface as the content.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.solvodor.deepchat.bot.StringCipher

/** Records one's own avatar video: hosts [AvatarRecordScreen] (started by the speech screen's "record avatar"). */
class AvatarRecordActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // If decryption or Color.parseColor throws, runCatching falls back to Color.TRANSPARENT,
        // so a bad color value never stops the activity from starting.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT))
        )
        setContent(content = AvatarComposables2.PreviewSurface)
    }
}
