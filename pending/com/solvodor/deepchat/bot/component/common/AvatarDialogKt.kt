package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.LoadingState

import theme.AppColors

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

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        checkConfirmDialogContent(
            modifier = modifier,
            onDismissRequest = onDismissRequest,
            onConfirmClick = onConfirmClick,
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

@Composable
fun checkConfirmDialogContent(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {


    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(AppColors.swatch12, shape = RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            VerticalSpacer(24.dp)
            Text(
                text = StringCipher.decrypt("", ""),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )

            VerticalSpacer(24.dp)
            Image(
                painter = painterResource(R.drawable.img_photo_upload_tips_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                contentScale = ContentScale.FillWidth
            )
            VerticalSpacer(36.dp)
            Button(
                onClick = onConfirmClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.swatch25,
                    contentColor = AppColors.swatch23
                ),
                contentPadding = PaddingValues(vertical = 8.dp),
            ) { Text(text = stringResource(R.string.lab_clear_confirm), fontSize = 16.sp) }
            VerticalSpacer(6.dp)
            CheckBoxItem(
                checked = checked,
                onCheckedChange = onCheckedChange,
                text = StringCipher.decrypt("", ""),
                textStyle = TextStyle(
                    fontSize = 12.sp,
                    color = AppColors.swatch8
                ),
                checkedResId = R.drawable.ic_circle_selected2,
                uncheckedResId = R.drawable.ic_circle_unselected2,
                checkedIconSize = 16.dp,
            )
            VerticalSpacer(6.dp)
        }

        Image(
            painter = painterResource(R.drawable.ic_cancel),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .noRippleClickable(true, onClick = {
                    onDismissRequest()
                })
        )
    }
}


@Preview
@Composable
fun PreviewLoadingDialog() {
    LoadingDialog(loadingState = LoadingState(true, StringCipher.decrypt("", "")))
}
