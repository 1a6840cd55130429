/*
 * Shows a small blocking progress dialog driven by a TaskState. It shows nothing for PendingState,
 * a ring with a percentage for Progress, and a full ring with fixed text for any other state. Back
 * press and outside taps can't close it, so it goes away when the caller's state returns to
 * PendingState or the caller stops composing it.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.TaskState
import theme.AppColors

/**
 * Renders DeleteConfirmDialog with its default message and no-op callbacks.
 */
@Preview
@Composable
fun DownloadDialogPreview() {
    DeleteConfirmDialog(
        visible = true,
        onDismissRequest = { },
        onConfirmClick = { },
    )
}


/**
 * Redraws for each new TaskState passed in. onDismissRequest defaults to a no-op, and with both
 * dismiss options off it is not triggered by back press or outside taps.
 */
@Composable
fun showDownloadDialog(
    downloadUiState: TaskState,
    onDismissRequest: () -> Unit = {},
) {
    // Nothing to show while no download is running
    if (downloadUiState is TaskState.PendingState) return
    // A Progress state with percent 45 shows "45%". The percent is shown as given, with no
    // clamping to 0..100.
    val percentText = when (downloadUiState) {
        is TaskState.Progress -> "${
            downloadUiState.percent
        }%"
        else -> StringCipher.decrypt("", "")
    }

    // The dialog is fixed in place: neither back press nor an outside tap dismisses it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // A fixed 120dp square card whose two children are spaced 12dp apart and centred
        // vertically.
        Column(
            modifier = Modifier
                .size(120.dp)
                .background(color = Color.White, shape = RoundedCornerShape(8.dp))
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                // Progress maps percent to a 0..1 fraction, so 45 becomes 0.45f, and every other
                // state that reaches here draws the full ring (1f). The track is transparent, so
                // only the filled arc shows.
                CircularProgressIndicator(
                    progress = {
                        when (downloadUiState) {
                            is TaskState.Progress -> downloadUiState.percent.toFloat() / 100f
                            else -> 1f
                        }
                    },
                    modifier = Modifier.size(42.dp),
                    color = colorResource(R.color.primary),
                    strokeWidth = 4.dp,
                    trackColor = Color.Transparent,
                    strokeCap = StrokeCap.Round
                )

                // contentAlignment centres this text over the 42dp ring inside the 48dp box.
                Text(
                    text = percentText,
                    color = AppColors.swatch23,
                    fontSize = 10.sp,
                    fontFamily = FontFamily.SansSerif
                )
            }

            // A fixed caption under the ring, the same for every state that shows the dialog.
            Text(StringCipher.decrypt("", ""), color = Color.Black, fontSize = 14.sp, fontFamily = FontFamily.SansSerif)
        }
    }
}
