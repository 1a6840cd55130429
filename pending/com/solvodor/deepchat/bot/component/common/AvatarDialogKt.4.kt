package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

@Preview
@Composable
fun TogglePreview() {
    checkConfirmDialog(
        visible = true,
        checked = true,
        onCheckedChange = {},
        onDismissRequest = {},
        onConfirmClick = {}
    )
}

@Composable
fun AvatarPickerDialog(
    visible: Boolean,
    userAvatarPath: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: (Int) -> Unit
) {
    if (!visible) return

    val userAvatarPhoto = remember {
        listOf(
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", ""),
            StringCipher.decrypt("", "")
        )
    }
    val borderPainter = painterResource(R.drawable.img_avatar_selected_border)

    // 飘窗内部状态
    val selectedIndex = remember(userAvatarPath) {
        mutableIntStateOf(userAvatarPhoto.indexOf(userAvatarPath).coerceAtLeast(0))
    }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        avatarPickerDialog(
            modifier, onDismissRequest, userAvatarPhoto, selectedIndex, borderPainter, onConfirmClick
        )
    }
}

@Composable
fun UrlImageDialog(
    url: String,
    imageUrl: String,
    callWordStr: String? = null,
    buttonText: String = StringCipher.decrypt("", ""),
    showVolumeButton: Boolean = false,
    contentScale: ContentScale = ContentScale.Fit,
    onDismissRequest: () -> Unit,
    onUseClick: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        ImagePreviewContent(
            onDismissRequest = onDismissRequest,
            url = url,
            showVolumeButton = showVolumeButton,
            contentScale = contentScale,
            imageUrl = imageUrl,
            callWordStr = callWordStr,
            onUseClick = onUseClick,
            buttonText = buttonText
        )
    }
}
