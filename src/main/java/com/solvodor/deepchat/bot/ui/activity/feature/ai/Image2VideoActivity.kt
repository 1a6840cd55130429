/*
 * Full-screen activity that lays out edge-to-edge with system bar colors decoded at runtime, hosts
 * the Compose ContainerContent, and on every resume logs a tracking event and then requests guide
 * 23.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import kotlinx.coroutines.launch

class Image2VideoActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the status and navigation bars before their styles are set.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Each parse sits in runCatching, so a decoded value that is not a valid color falls back
        // to transparent instead of crashing.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                runCatching { Color.parseColor(StringCipher.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
            ),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decode("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )

        setContent {
            ContainerContent()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the event and request repeat; lifecycleScope
        // cancels the coroutine when the activity is destroyed.
        lifecycleScope.launch {
            StringCipher.decode("", "").trackEvent()
            // Any request failure is swallowed, and the awaited result is discarded.
            runCatching { NetRequestHelp.getGuide(23).await() }
        }
    }

}
