/*
 * Hosts a Compose configuration screen, taking an entertainment type and a text from the launching
 * intent. Both values are lazy properties, so each is read from the intent once, on first access.
 * That first access happens when renderScreen composes. onCreate sets bar colors that fall back to
 * transparent, then passes rendering to renderHost, which wraps renderScreen in AppScaffold.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.EntertainmentType
import theme.AppScaffold

class EntertainmentConfigActivity : ComponentActivity() {
    private val extraText: String by lazy { resolveExtraText(this) }
    /**
     * The intent is not read until the first access, and the result is cached for the life of the
     * activity.
     */
    val entertainmentType: EntertainmentType by lazy { resolveType(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )
        setContent { renderHost(this) }
    }

    companion object {
        // Falls back to the default type when the extra is missing or not a valid constant name
        private fun resolveType(activity: EntertainmentConfigActivity): EntertainmentType {
            // For example, an extra holding a name that matches no constant makes valueOf throw
            // IllegalArgumentException. runCatching turns that into null, and the Elvis operator
            // then picks DAILY_1.
            return activity.intent.getStringExtra(StringCipher.decrypt("", ""))
                ?.let { runCatching { EntertainmentType.valueOf(it) }.getOrNull() }
                ?: EntertainmentType.DAILY_1
        }

        private fun resolveExtraText(activity: EntertainmentConfigActivity): String {
            // orEmpty maps a missing extra to an empty string, so extraText is never null.
            return activity.intent.getStringExtra(StringCipher.decrypt("", "")).orEmpty()
        }

        @Composable
        private fun renderHost(activity: EntertainmentConfigActivity) {
            AppScaffold {
                renderScreen(activity)
            }
        }

        @Composable
        private fun renderScreen(activity: EntertainmentConfigActivity) {
            // Reading both properties here is what first resolves them from the intent.
            EntertainmentConfigScreen(activity.extraText, activity.entertainmentType)
        }
    }
}
