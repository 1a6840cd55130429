/*
 * Hosts a Compose screen for configuring a work assistant, taking a title and an assistant type
 * from string extras on the launching intent. Both values are read lazily, so the intent is only
 * touched on first use inside composition. onCreate sets up edge-to-edge system bars, then
 * installs ConfigHost, which wraps ConfigContent in AppScaffold and hands the title and type to
 * showWorkAssistantScreen.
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
import com.solvodor.deepchat.bot.data.model.WorkAssistantType
import theme.AppScaffold

class WorkAssistantConfigActivity : ComponentActivity() {

    /**
     * A missing extra gives an empty title instead of null.
     */
    private val extraText by lazy {
        parseIntentExtra(StringCipher.decode("", "")) ?: ""
    }

    val assistantType by lazy {
        parseAssistantType()
    }

    // Falls back to the default type when the extra is missing or not a known constant
    private fun parseAssistantType(): WorkAssistantType {

        val name = parseIntentExtra(StringCipher.decode("", ""))

        return name?.let {

            // valueOf throws for a name that matches no constant, and runCatching turns that into
            // null so the elvis default applies.
            runCatching {
                WorkAssistantType.valueOf(it)
            }.getOrNull()

        } ?: WorkAssistantType.A
    }

    private fun parseIntentExtra(key: String): String? {
        return intent.getStringExtra(key)
    }

    @Composable
    fun ConfigHost() {

        AppScaffold {

            ConfigContent()
        }
    }

    @Composable
    fun ConfigContent() {

        showWorkAssistantScreen(
            title = extraText,
            feature = assistantType
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Each bar colour falls back to transparent if its decoded string is not a colour
        // parseColor accepts.
        enableEdgeToEdge(

            statusBarStyle = SystemBarStyle.dark(
                runCatching { Color.parseColor(StringCipher.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
            ),

            navigationBarStyle = SystemBarStyle.light(

                scrim = runCatching { Color.parseColor(StringCipher.decode("", "")) }.getOrDefault(Color.TRANSPARENT),

                darkScrim = runCatching { Color.parseColor(StringCipher.decode("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )

        setContent {

            ConfigHost()
        }
    }
}
