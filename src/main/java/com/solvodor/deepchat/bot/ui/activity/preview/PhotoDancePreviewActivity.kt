/*
 * Displays a preview for a photo whose path arrives as an Intent string extra. It applies
 * edge-to-edge drawing with colored system bars, then passes the path to BasePreviewScreen inside
 * AppScaffold.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import com.solvodor.deepchat.bot.StringCipher
import theme.AppScaffold

class PhotoDancePreviewActivity : ComponentActivity() {
    /**
     * Lazy delegation defers the Intent read until composition first needs the path.
     */
    private val photoPath by lazy { readPhotoPath() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // If a decrypted color string fails to decrypt or parse, runCatching falls back to
        // Color.TRANSPARENT for that bar.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )
        setContent { PhotoDanceScaffold() }
    }

    private fun readPhotoPath(): String {
        // A missing extra gives an empty path, so BasePreviewScreen always gets a non-null string.
        return intent.getStringExtra(StringCipher.decrypt("", "")) ?: ""
    }

    @Composable
    private fun PhotoDanceScaffold() {
        AppScaffold {
            PhotoDanceBody()
        }
    }

    @Composable
    private fun PhotoDanceBody() {
        BasePreviewScreen(photoPath)
    }
}
