package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

private val DIALOG_CORNER_RADIUS = 20.dp

@Preview
@Composable
fun CheckDialogPreview() {
    checkConfirmDialog(
        visible = true,
        checked = true,
        onCheckedChange = { },
        onDismissRequest = { },
        onConfirmClick = { }
    )
}

@Composable
fun checkConfirmDialog(
    visible: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit
) {
    if (!visible) return

    val dialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )

    Dialog(onDismissRequest = onDismissRequest, properties = dialogProperties) {
        UploadTipsDialog(
            modifier = modifier,
            onDismissRequest = onDismissRequest,
            onConfirmClick = onConfirmClick,
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

@Composable
fun UploadTipsConfirmDialog(
    visible: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit
) {
    if (!visible) return

    val dialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )

    Dialog(onDismissRequest = onDismissRequest, properties = dialogProperties) {
        UploadTipsDialog(
            modifier = modifier,
            onDismissRequest = onDismissRequest,
            onConfirmClick = onConfirmClick,
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

@Composable
fun UploadTipsDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Column(
        modifier = modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(DIALOG_CORNER_RADIUS)
            )
            .clip(RoundedCornerShape(DIALOG_CORNER_RADIUS))
            .padding(horizontal = 16.dp, vertical = 32.dp)
    ) {
        // Cancel and Continue buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Cancel Button
            Button(
                onClick = onDismissRequest,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFE5E5E5),
                ),
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 30.dp
                    ),
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                Text("Cancel", fontSize = 14.sp, color = Color.Black)
            }

            // Continue Button
            Button(
                onClick = onConfirmClick,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, end = 16.dp, bottom = 30.dp)
            ) {
                Text("Continue", fontSize = 14.sp, color = Color.White)
            }
        }
    }
}
