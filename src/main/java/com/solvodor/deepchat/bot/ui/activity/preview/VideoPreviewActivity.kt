/*
 * Hosts the video preview screen. It reads six launch extras from its Intent, turns on
 * edge-to-edge drawing with styled system bars, and passes the values to VideoPreviewScreen inside
 * AppScaffold. Each extra is read through a lazy property on first access, which happens during
 * composition after onCreate. A missing string becomes empty, a missing flag false and a missing
 * work id -1.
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

class VideoPreviewActivity : ComponentActivity() {
    /**
     * The lazy delegates defer every intent read until after the activity is attached, because the
     * intent is not available while fields initialize.
     */
    private val callWordStr by lazy { readCallWordStr() }
    /**
     * videoUrl and isFromToImage are public, so code holding the activity can read them; the first
     * read from any caller triggers the intent lookup.
     */
    val videoUrl by lazy { readVideoUrl() }
    private val imageUrl by lazy { readImageUrl() }
    private val isFromWork by lazy { readIsFromWork() }
    val isFromToImage by lazy { readIsFromToImage() }
    private val workId by lazy { readWorkId() }

    private fun readCallWordStr(): String = intent.getStringExtra(StringCipher.decrypt("", "")).orEmpty()

    private fun readVideoUrl(): String = intent.getStringExtra(StringCipher.decrypt("", "")).orEmpty()

    private fun readImageUrl(): String = intent.getStringExtra(StringCipher.decrypt("", "")).orEmpty()

    private fun readIsFromWork(): Boolean = intent.getBooleanExtra(StringCipher.decrypt("", ""), false)

    private fun readIsFromToImage(): Boolean = intent.getBooleanExtra(StringCipher.decrypt("", ""), false)

    private fun readWorkId(): Long =
        intent.getLongExtra(StringCipher.decrypt("", ""), -1L)

    @Composable
    private fun ActivityContent() {
        AppScaffold {
            PreviewContent()
        }
    }

    @Composable
    private fun PreviewContent() {
        VideoPreviewScreen(
            callWordStr = callWordStr,
            videoUrl = videoUrl,
            imageUrl = imageUrl,
            isFromWork = isFromWork,
            isFromToImage = isFromToImage,
            workId = workId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the status and navigation bars, while enableEdgeToEdge below
        // picks the bar styles.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Each bar color is parsed from a string. runCatching turns a parse failure, such as the
        // IllegalArgumentException thrown for an unrecognized color, into Color.TRANSPARENT
        // instead of crashing onCreate.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            ),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )
        // Composition starts here, and PreviewContent is the first place the lazy extras are read.
        setContent {
            ActivityContent()
        }
    }
}
