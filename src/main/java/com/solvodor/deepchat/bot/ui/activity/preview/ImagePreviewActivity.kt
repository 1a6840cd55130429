/*
 * Opens an image preview driven by four Intent extras: callWordStr, an image URL, a flag for
 * whether the launch came from a work, and a work id. onCreate applies edge-to-edge drawing with
 * colored system bars, then hands all four values to ImagePreviewScreen inside AppScaffold. Each
 * extra is read lazily on first access during composition.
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

class ImagePreviewActivity : ComponentActivity() {
    val callWordStr by lazy { readCallWordStr() }
    val imageUrl by lazy { readImageUrl() }
    /**
     * When the flag is absent the screen receives false.
     */
    val isFromWork by lazy { readIsFromWork() }
    /**
     * When no work id is supplied the screen receives -1L.
     */
    val workId by lazy { readWorkId() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Bar colors come from decrypted strings, and any failure in decryption or parsing gives
        // Color.TRANSPARENT.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )
        setContent { ImagePreviewScaffold() }
    }

    private fun readCallWordStr(): String {
        // Absent string extras become empty strings, so ImagePreviewScreen never receives null
        // text.
        return intent.getStringExtra(StringCipher.decrypt("", "")) ?: ""
    }

    private fun readImageUrl(): String {
        return intent.getStringExtra(StringCipher.decrypt("", "")) ?: ""
    }

    private fun readIsFromWork(): Boolean {
        return intent.getBooleanExtra(StringCipher.decrypt("", ""), false)
    }

    private fun readWorkId(): Long {
        return intent.getLongExtra(StringCipher.decrypt("", ""), -1L)
    }

    @Composable
    private fun ImagePreviewScaffold() {
        AppScaffold { ImagePreviewBody() }
    }

    @Composable
    private fun ImagePreviewBody() {
        ImagePreviewScreen(callWordStr, imageUrl, isFromWork, workId)
    }

}
