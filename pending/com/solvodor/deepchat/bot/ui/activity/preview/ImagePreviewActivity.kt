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
    val imageUrl by lazy { readImageUrl() }
    val imageName by lazy { readImageName() }
    val showOriginal by lazy { readShowOriginal() }
    val imageSize by lazy { readImageSize() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.parseColor(StringCipher.decrypt("", ""))),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(StringCipher.decrypt("", "")),
                Color.parseColor(StringCipher.decrypt("", ""))
            )
        )
        setContent { ImagePreviewScaffold() }
    }

    private fun readImageUrl(): String {
        return intent.getStringExtra(StringCipher.decrypt("", "")) ?: ""
    }

    private fun readImageName(): String {
        return intent.getStringExtra(StringCipher.decrypt("", "")) ?: ""
    }

    private fun readShowOriginal(): Boolean {
        return intent.getBooleanExtra(StringCipher.decrypt("", ""), false)
    }

    private fun readImageSize(): Long {
        return intent.getLongExtra(StringCipher.decrypt("", ""), -1L)
    }

    @Composable
    private fun ImagePreviewScaffold() {
        AppScaffold { ImagePreviewBody() }
    }

    @Composable
    private fun ImagePreviewBody() {
        showImagePreview(imageUrl, imageName, showOriginal, imageSize)
    }

}
