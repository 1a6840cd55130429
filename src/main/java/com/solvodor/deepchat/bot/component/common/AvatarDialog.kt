/*
 * Shows a blocking full-screen loading dialog, with a spinner and a line of text, while the given
 * LoadingState has show set to true. The preview renders showDownloadDialog with a half-finished
 * progress state instead.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.data.model.TaskState

@Preview
@Composable
fun loadingDialogPreview() {
    // Sample state at the midpoint: 50 of 100, matching percent = 50.
    val downloadUiState =
        TaskState.Progress(percent = 50, current = 50, total = 100)
    showDownloadDialog(downloadUiState) {}
}

/**
 * 显示加载进度
 */
@Composable
fun loadingDialogContent(
    loadingState: LoadingState,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
) {
    // Returning early drops the Dialog from composition, so it disappears as soon as show turns
    // false.
    if (!loadingState.show) return
    val layoutImageBg = ImageBitmap.imageResource(R.drawable.img_loading_dialog_bg)
    // Back presses and outside taps are both disabled, so the user cannot close it and it stays
    // until show becomes false. Turning off the platform width and system-window fitting lets the
    // content cover the whole window.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // 加载动画
        Column(
            modifier = modifier
                .fillMaxSize()
                .drawBehind {
                    // Stretches the bitmap to the Column's exact size, ignoring its aspect ratio.
                    // For example, a 1080×2400 area draws the image at 1080×2400.
                    drawImage(
                        layoutImageBg,
                        dstOffset = IntOffset.Zero,
                        dstSize = IntSize(size.width.toInt(), size.height.toInt())
                    )
                },
            verticalArrangement = Arrangement.spacedBy(space = 12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No progress value is passed, so it spins indefinitely. The transparent track leaves
            // only the rounded arc visible.
            CircularProgressIndicator(
                modifier = Modifier.size(56.dp),
                color = colorResource(com.solvodor.deepchat.bot.R.color.primary),
                strokeWidth = 4.dp,
                trackColor = Color.Transparent,
                strokeCap = StrokeCap.Round
            )
            Text(
                text = loadingState.content,
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily.SansSerif
            )
        }
    }
}
