/*
 * Builds an edge-to-edge Compose screen whose system bar colors come from parsed strings, and
 * reports an event and awaits a guide request on every resume. onCreate sets up the window before
 * calling setContent. The onResume work runs in lifecycleScope, so it is cancelled if the activity
 * is destroyed while the request is still pending.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.currentComposer
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import kotlinx.coroutines.launch

class EntertainmentActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Each color string is parsed inside runCatching, so a value that cannot be parsed becomes
        // Color.TRANSPARENT instead of throwing from onCreate.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            ),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )
        setContent { AssistantPreviewComposables.INSTANCE.previewComposable(currentComposer, 0) }
    }

    override fun onResume() {
        super.onResume()
        // Report the visit, then wait for the guide request to finish
        lifecycleScope.launch {
            StringCipher.decrypt("", "").trackEvent()
            // runCatching absorbs any failure from the request or from await. The coroutine then
            // ends quietly, and the result is never used.
            runCatching { NetRequestHelp.getGuide(28).await() }
        }
    }
}
