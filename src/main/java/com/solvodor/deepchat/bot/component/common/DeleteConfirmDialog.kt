/*
 * A centred confirmation dialog with a title, a message and cancel and confirm buttons, shown only
 * while the caller's visible flag is true. The cancel button and the dialog's own dismissal (back
 * press or an outside tap, both enabled by default) call onDismissRequest, and the confirm button
 * calls onConfirmClick. None of these closes the dialog here, so the caller must set visible to
 * false in its handlers.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import theme.AppColors

/**
 * The default message is read from the delete_dialog_message string resource during composition,
 * so it follows the current locale.
 */
@Composable
fun DeleteConfirmDialog(
    visible: Boolean,
    message: String = stringResource(R.string.delete_dialog_message),
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit
) {


    // Returning before Dialog removes the window from the composition; setting visible back to
    // true shows a fresh one.
    if (!visible) return


    // The same onDismissRequest is used for outside taps, back press and the cancel button, so the
    // caller cannot tell them apart.
    Dialog(onDismissRequest = onDismissRequest) {
        DialogContent(
            message = message,
            onDismissRequest = onDismissRequest,
            onConfirmClick = onConfirmClick
        )
    }
}


// region - Dialog Content
/**
 * Dialog 的主体内容
 *
 * @param message 提示文字
 */
@Composable
private fun DialogContent(
    message: String,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // A white card with 12dp rounded corners and 24dp padding, its children centred horizontally.
    // Its width fills what the dialog window allows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题
        Text(
            text = StringCipher.decrypt("", ""),
            color = AppColors.swatch23,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )


        // 提示语
        VerticalSpacer(height = 8.dp)
        // A fixed grey colour instead of a swatch. The text is centred, so a long message wraps
        // onto several centred lines.
        Text(
            text = message,
            color = Color(0xFF5C5C60),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                lineBreak = androidx.compose.ui.text.style.LineBreak.Paragraph // 按段落断句
            )
        )


        // 按钮
        VerticalSpacer(height = 24.dp)
        // Each button has weight 1f beside a 12dp spacer, so each gets (row width − 12dp) / 2.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 取消
            Button(
                onClick = onDismissRequest,
                modifier = Modifier
                    .weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFF0F0F0),
                    contentColor = Color(0xFF6D6D72)
                ),
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                // The cancel label uses 14sp on fixed grey button colours.
                Text(
                    text = StringCipher.decrypt("", ""),
                    fontSize = 14.sp
                )
            }


            // 删除
            HorizontalSpacer(width = 12.dp)
            // The confirm button is filled with swatch25 and uses swatch23 for its text.
            Button(
                onClick = onConfirmClick,
                modifier = Modifier
                    .weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.swatch25,
                    contentColor = AppColors.swatch23
                ),
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                Text(
                    text = StringCipher.decrypt("", ""),
                    fontSize = 14.sp
                )
            }
        }
    }
}
// endregion


@Preview
@Composable
fun DeleteDialogPreview() {
    // Passes an explicit message, so the string-resource default is not used here.
    DeleteConfirmDialog(
        visible = true,
        message = StringCipher.decrypt("", ""),
        onDismissRequest = { },
        onConfirmClick = { }
    )
}
