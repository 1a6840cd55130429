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
    private val title by lazy { readTitle() }
    val url by lazy { readUrl() }
    private val subtitle by lazy { readSubtitle() }
    private val autoPlay by lazy { readAutoPlay() }
    val muted by lazy { readMuted() }
    private val startPosition by lazy { readStartPosition() }

    private fun readTitle(): String = intent.getStringExtra(StringCipher.decrypt("", "")).orEmpty()

    private fun readUrl(): String = intent.getStringExtra(StringCipher.decrypt("", "")).orEmpty()

    private fun readSubtitle(): String = intent.getStringExtra(StringCipher.decrypt("", "")).orEmpty()

    private fun readAutoPlay(): Boolean = intent.getBooleanExtra(StringCipher.decrypt("", ""), false)

    private fun readMuted(): Boolean = intent.getBooleanExtra(StringCipher.decrypt("", ""), false)

    private fun readStartPosition(): Long =
        intent.getLongExtra(StringCipher.decrypt("", ""), 0L)

    @Composable
    private fun ActivityContent() {
        AppScaffold {
            PreviewContent()
        }
    }

    @Composable
    private fun PreviewContent() {
        showVideoPreview(
            title = title,
            url = url,
            subtitle = subtitle,
            autoPlay = autoPlay,
            muted = muted,
            startPositionMs = startPosition
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                Color.parseColor(StringCipher.decrypt("", ""))
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(StringCipher.decrypt("", "")),
                Color.parseColor(StringCipher.decrypt("", ""))
            )
        )
        setContent {
            ActivityContent()
        }
    }
}
