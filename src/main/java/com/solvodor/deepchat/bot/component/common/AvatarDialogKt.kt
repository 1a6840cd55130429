/*
 * Builds the app's Compose dialogs: an upload-tips confirmation with a check box, two avatar
 * pickers, and an image or video preview with a use button. Each public dialog either returns
 * early when its visible flag is false or is shown whenever it is composed. Each one wraps a
 * content composable in a Dialog that ignores outside taps and lets the content span the full
 * window width. The content composables share one layout: an outer Column holding a card at 80%
 * width and, 20dp below it, a 24dp close icon that calls onDismissRequest. State flows one way:
 * callers own the checked flag and receive changes through onCheckedChange. The avatar pickers
 * keep the selected index in a state holder that grid cells write and confirmSelection reads when
 * the confirm button is pressed.
 */
package com.solvodor.deepchat.bot.component.common

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.image.AsyncImage
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.AvatarPhoto
import com.solvodor.deepchat.bot.data.model.LoadingState
import theme.AppColors




/**
 * Shows the upload tips card in a dialog. The caller owns checked, so the check box only changes
 * when onCheckedChange leads the caller to pass a new value back. Back press dismisses through
 * onDismissRequest; a tap outside the card does not.
 */
@Composable
fun checkConfirmDialog(
    visible: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // Returning before Dialog removes the dialog window from composition entirely, and setting
    // visible to true again creates a fresh one.
    if (!visible) return

    // usePlatformDefaultWidth = false lets the content span the whole window, so the
    // fillMaxWidth(0.8f) card inside is 80% of the window width, for example 288dp on a 360dp-wide
    // screen.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // The body is UploadTipsDialog, the card with five tip rows, so this dialog looks the same
        // as UploadTipsConfirmDialog.
        UploadTipsDialog(
            modifier = modifier,
            onDismissRequest = onDismissRequest,
            onConfirmClick = onConfirmClick,
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

/**
 * A shorter upload-tips card with a title, sample image, confirm button and check box, and the
 * close icon below the card. It takes no visible flag and creates no Dialog, so the caller decides
 * where and when it is hosted.
 */
@Composable
fun checkConfirmDialogContent(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {


    // The outer column spaces the card and the close icon 20dp apart and centres both horizontally
    // within the width the caller's modifier allows.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // fillMaxWidth(0.8f) is relative to the outer column. Because background takes a shape,
        // only the rounded rectangle is painted; the children are not clipped to it.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(AppColors.swatch12, shape = RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            VerticalSpacer(24.dp)
            // The title text is produced by StringCipher.decrypt on every composition of this
            // card.
            Text(
                text = StringCipher.decrypt("", ""),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )

            VerticalSpacer(24.dp)
            // FillWidth scales the drawable to the width left after 16dp of padding on each side,
            // and its height follows the drawable's own aspect ratio.
            Image(
                painter = painterResource(R.drawable.img_photo_upload_tips_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                contentScale = ContentScale.FillWidth
            )
            VerticalSpacer(36.dp)
            // Confirm only calls onConfirmClick. Hiding the dialog afterwards is up to the caller,
            // for example by passing visible = false.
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
            ) { Text(text = StringCipher.decrypt("", ""), fontSize = 16.sp) }
            VerticalSpacer(6.dp)
            // Mirrors the caller's checked value and reports toggles through onCheckedChange. The
            // two circle drawables give the selected and unselected looks at 16dp, with 12sp label
            // text.
            CheckBoxItem(
                checked = checked,
                onCheckedChange = onCheckedChange,
                text = StringCipher.decrypt("", ""),
                style = TextStyle(
                    fontSize = 12.sp,
                    color = AppColors.swatch8
                ),
                checkedIconRes = R.drawable.ic_circle_selected2,
                uncheckedIconRes = R.drawable.ic_circle_unselected2,
                checkBoxSize = 16.dp,
            )
            VerticalSpacer(6.dp)
        }

        // The close icon sits outside the card, below it. Tapping it calls onDismissRequest, the
        // only dismiss path besides back press in the dialogs that host this content.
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
    // Previews loadingDialogContent with a LoadingState whose first argument is true and whose
    // text comes from StringCipher.decrypt.
    loadingDialogContent(loadingState = LoadingState(true, StringCipher.decrypt("", "")))
}

@Preview
@Composable
fun CheckDialogPreview() {
    // Forces checkConfirmDialog visible with the box checked. The callbacks are no-ops, so taps in
    // the preview change nothing.
    checkConfirmDialog(
        visible = true,
        checked = true,
        onCheckedChange = { },
        onDismissRequest = { },
        onConfirmClick = { }
    )
}

/**
 * Uses the same flags and body as checkConfirmDialog. It composes nothing when visible is false,
 * can be dismissed by back press but not by outside taps, and hosts UploadTipsDialog.
 */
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

    // Recreated on every composition. It holds only constant flags, so the dialog receives the
    // same settings each time.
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

// Upload tips dialog: a card with title, sample image, tip rows, confirm button and check box,
// followed by a close icon.
@Composable
fun UploadTipsDialog(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The outer column puts the card first and the close icon 20dp below it, with both centred.
    Column(
       modifier = modifier
           .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(color = AppColors.swatch12,shape = RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(24.dp)
            // This heading sits above the sample image. The second heading of the same style,
            // further down, introduces the tip rows.
            Text(
                text = StringCipher.decrypt("", ""),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            VerticalSpacer(12.dp)

            // The image is inset 16dp on each side, which lines it up with the tip rows below, and
            // its height follows the drawable's aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.img_photo_upload_tips_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentScale = ContentScale.FillWidth
            )
            VerticalSpacer(20.dp)

            Text(
                text = StringCipher.decrypt("", ""),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Each tip row holds a 20dp icon and a column with a 14sp line over an 11sp line,
            // aligned to the top. padding(top) comes before fillMaxWidth, so it adds space above
            // the row, while the later 16dp horizontal padding insets the content. The first row
            // has 12dp on top and the next four have 4dp each.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Every row uses the same selected-circle drawable, so the icon is decoration and
                // reads no state.
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    // LineBreak.Paragraph selects the paragraph line-break preset, which favours
                    // even line lengths over speed; this suits tip text that wraps over several
                    // lines.
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.swatch23,
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.Swatch28,
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )

                }
            }

            // The second tip row. It repeats the first row's layout with a smaller 4dp top gap,
            // and the remaining rows follow the same pattern.
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.swatch23,
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.Swatch28,
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )

                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.swatch23,
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.Swatch28,
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.swatch23,
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.Swatch28,
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                }
            }
            // The fifth and last tip row. After it, a 24dp gap leads to the confirm button.
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.swatch23,
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = AppColors.Swatch28,
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                }
            }
            VerticalSpacer(24.dp)
            // Passes the button content as a named lambda. Its label is bold, unlike the label in
            // checkConfirmDialogContent.
            Button(
                onClick = onConfirmClick,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.swatch25,
                    contentColor = AppColors.swatch23
                ),
                contentPadding = PaddingValues(vertical = 8.dp),

                content = {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            )
            VerticalSpacer(6.dp)
            // Uses the same check box settings as checkConfirmDialogContent: caller-owned checked
            // state, 16dp box and 12sp text.
            CheckBoxItem(checked = checked, onCheckedChange = onCheckedChange, text = StringCipher.decrypt("", ""), checkBoxSize = 16.dp, style = TextStyle(
                color = AppColors.swatch8,
                fontSize = 12.sp
            ), checkedIconRes = R.drawable.ic_circle_selected2, uncheckedIconRes = R.drawable.ic_circle_unselected2)
            VerticalSpacer(6.dp)
        }
        // The close icon sits below the card. The second positional argument is
        // contentDescription, and null gives accessibility services no label for it.
        Image(
            painter = painterResource(id = R.drawable.ic_cancel),
            null,
            modifier = Modifier
             .size(24.dp)
             // Clickable without a ripple indication
             .composed {
                 // composed is required because remember may only run during composition. It keeps
                 // one MutableInteractionSource per use of this modifier across recompositions,
                 // and onDismissRequest is passed directly as the click handler.
                 clickable(
                     enabled = true,
                     interactionSource = remember { MutableInteractionSource() },
                     indication = null,
                     onClick = onDismissRequest
                 )
             }
        )

    }
}

@Preview
@Composable
fun TogglePreview() {
    // Renders the same preview as CheckDialogPreview, with identical arguments and no-op
    // callbacks.
    checkConfirmDialog(
        visible = true,
        checked = true,
        onCheckedChange = {},
        onDismissRequest = {},
        onConfirmClick = {}
    )
}

/**
 * Lets the user pick one of nine built-in avatar entries, preselecting the one that equals
 * userAvatarPath. onConfirmClick receives the chosen index, not the entry itself. Neither back
 * press nor an outside tap closes this dialog, so the close icon is the only way out.
 */
@Composable
fun AvatarPickerDialog(
    visible: Boolean,
    userAvatarPath: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: (Int) -> Unit
) {
    if (!visible) return

    // remember has no keys, so the list is built once each time the dialog enters composition. Its
    // order, indices 0 to 8, is what the index passed to onConfirmClick refers to.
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
    // Loaded once here and passed down, so every grid cell shares the same border painter.
    val borderPainter = painterResource(R.drawable.img_avatar_selected_border)

    // 飘窗内部状态
    val selectedIndex = remember(userAvatarPath) {
        // indexOf returns -1 when userAvatarPath matches no entry, and coerceAtLeast(0) turns that
        // into 0, so the first avatar is preselected. A path equal to the third entry gives 2.
        // Keying remember on userAvatarPath resets the selection whenever the caller passes a
        // different path.
        mutableIntStateOf(userAvatarPhoto.indexOf(userAvatarPath).coerceAtLeast(0))
    }

    // With dismissOnBackPress and dismissOnClickOutside both false, onDismissRequest is reached
    // only through the close icon in the content.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Passes the state holder itself rather than its value, so the content can both read the
        // selection and change it.
        avatarPickerDialog(
            modifier, onDismissRequest, userAvatarPhoto, selectedIndex, borderPainter, onConfirmClick
        )
    }
}

// 头像选择弹窗内容：标题、assets 头像网格（选中项叠加边框）、确定按钮与关闭图标
@Composable
private fun avatarPickerDialog(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    userAvatarPhoto: List<String>,
    selectedIndex: MutableIntState,
    borderPainter: Painter,
    onConfirmClick: (Int) -> Unit
) {
    // The keys are the list, the state holder and the painter. A tap changes only the holder's
    // value, not the holder, so the cell content from GridItemContent is not rebuilt on each
    // selection.
    val gridItem = remember(userAvatarPhoto, selectedIndex, borderPainter) {
        GridItemContent(userAvatarPhoto, selectedIndex, borderPainter)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // background paints the white rounded card, and clip then trims the children, including
        // the grid cells, to the same 8dp corners.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(Color.White, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(24.dp)
            Text(StringCipher.decrypt("", ""), color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            VerticalSpacer(24.dp)
            // Uses three fixed columns. On a 288dp card, 24dp of side padding leaves 240dp, and
            // two 20dp gaps leave 200dp, so each cell is about 66.7dp wide. Nine entries fill
            // three rows.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Adds one item for each index from 0 up to size minus 1. gridItem is invoked with
                // the item scope and that index.
                items(userAvatarPhoto.size) { gridItem(this, it) }
            }
            VerticalSpacer(24.dp)
            // height(40.dp) comes before padding, so the button stays 40dp tall while the
            // horizontal padding narrows it by 48dp in total. onClick goes through
            // confirmSelection, which reads the index at the moment of the tap.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 24.dp),
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.swatch25, contentColor = AppColors.swatch23),
                onClick = { confirmSelection(onConfirmClick, selectedIndex) }
            ) {
                Text(StringCipher.decrypt("", ""))
            }
            VerticalSpacer(24.dp)
        }
        // The close icon below the card is the only control here that calls onDismissRequest.
        Image(
            modifier = Modifier
                .size(24.dp)
                .noRippleClickable(onClick = onDismissRequest),
            painter = painterResource(R.drawable.ic_cancel),
            contentDescription = null
        )
    }
}

/**
 * Shows a video when url is non-empty and otherwise the image at imageUrl, followed by an optional
 * caption and a use button. There is no visible flag: the dialog is on screen whenever it is
 * composed, so the caller hides it by no longer composing it. Back press and outside taps are both
 * ignored, and onUseClick is reported to the caller without closing anything.
 */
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
        // Forwards every argument unchanged to the private card layout.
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

/**
 * 头像选择弹窗
 * @param modifier 修饰符
 * @param onDismissRequest 弹窗关闭时的回调
 * @param userAvatarPhoto 用户头像列表
 * @param borderPainter 用于绘制选中状态边框的图片画笔
 * @param onConfirmClick 确认按钮点击事件，传递选中的头像索引
 */
@Composable
fun AvatarPickerDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    userAvatarPhoto: MutableList<AvatarPhoto>,
    borderPainter: Painter,
    onConfirmClick: (Int) -> Unit
) {
    // 记录选中的头像索引，默认不显示任何选中状态
    var selectedIndex = remember { mutableIntStateOf(-1) }
    // This overload takes AvatarPhoto resources and is bare content: it has no Dialog wrapper and
    // no visible flag, so the caller must host it. The selection starts at -1, so pressing confirm
    // before tapping a cell passes -1 to onConfirmClick.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(Color.White, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(24.dp)
            Text(StringCipher.decrypt("", ""), color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            VerticalSpacer(24.dp)
            //头像列表
            LazyVerticalGrid(
                columns = GridCells.Fixed(3), // 3 列布局
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                content = {
                    avatarGridItems(userAvatarPhoto, selectedIndex, borderPainter)
                }
            )
            VerticalSpacer(24.dp)
            // Follows the same confirm path as the other picker: confirmSelection reads the
            // current index when the button is tapped.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 24.dp),
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.swatch25, contentColor = AppColors.swatch23),
                onClick = { confirmSelection(onConfirmClick, selectedIndex) }
            ) {
                // The label here is a literal string, while the other picker decrypts its label
                // through StringCipher.
                Text("确定")
            }
            VerticalSpacer(24.dp)
        }
        // The close icon outside the card calls onDismissRequest directly.
        Image(
            modifier = Modifier
                .size(24.dp)
                .noRippleClickable(onClick = onDismissRequest),
            painter = painterResource(R.drawable.ic_cancel),
            contentDescription = null
        )
    }
}

/**
 * 定义头像列表项
 * 封装头像列表样式和逻辑
 * @param userAvatarPhoto 用户头像列表
 * @param selectedIndex 选中的头像索引
 * @param borderPainter 用于绘制选中状态边框的图片画笔
 */
fun LazyGridScope.avatarGridItems(
    userAvatarPhoto: MutableList<AvatarPhoto>,
    selectedIndex:MutableState<Int>,
    borderPainter: Painter
){
    // itemsIndexed supplies list positions, so the stored index refers to the order of
    // userAvatarPhoto at the time of the tap. If the list is reordered, the selection moves to
    // whichever photo now sits at that position.
    itemsIndexed(userAvatarPhoto){index, item ->
        // 判断当前头像是否被选中
        val isSelected = selectedIndex.value == index
        // The vertical padding comes before clip and noRippleClickable, so the 16dp above and
        // below each cell lies outside its tappable area. A tap writes the index into the shared
        // state, which recomposes the cells that read it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .padding(vertical = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .noRippleClickable { selectedIndex.value = index }, // 点击更新选中索引，无点击动画
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 显示头像
            Image(
                painter = painterResource(item.id),
                contentDescription = stringResource(item.description),
                modifier = Modifier.size(56.dp).background(AppColors.grey5)
            )
            // The selected cell shows the border drawable below the avatar, stretched to the
            // cell's width. Other cells put an 8dp gap in that place instead, so a cell's height
            // can change with the selection.
            if (isSelected) {
                Image(
                    modifier = Modifier.fillMaxWidth(),
                    painter = borderPainter,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            } else {
                VerticalSpacer(8.dp)
            }
            // The 6dp gap follows either branch and sits just above the title, which comes from
            // the item's string resource.
            VerticalSpacer(6.dp)
            // 显示头像描述
            Text(
                stringResource(item.title),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Builds the card content for UrlImageDialog: media at the top, an optional caption, the use
 * button, and the close icon outside the card.
 */
@Composable
private fun ImagePreviewContent(
    onDismissRequest: () -> Unit,
    url: String, contentScale: ContentScale, showVolumeButton: Boolean, imageUrl: String,
    callWordStr: String?, onUseClick: () -> Unit, buttonText: String
) {
    // Here the whole content column takes 80% of the window width, and the card inside fills all
    // of it.
    Column(
        modifier = Modifier.fillMaxWidth(0.8f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // A non-empty url always wins, and imageUrl is ignored whenever url has any text.
            if (url.isNotEmpty()) {
                // Uri.parse does not validate the string, and VideoPlayer receives whatever Uri
                // results from it.
                val uri = Uri.parse(url)
                // Padding is applied first, then the size limits, then a rounded background and
                // clip. The video area is therefore inset 12dp, at most 320dp tall, and has 8dp
                // corners.
                VideoPlayer(
                    modifier = Modifier.padding(12.dp).fillMaxWidth().heightIn(max = 320.dp)
                        .background(AppColors.swatch24, shape = RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp)),
                    mediaUri = uri,
                    contentScale = contentScale,
                    showVolumeButton = showVolumeButton
                )
            } else {
                // The image branch uses FillWidth with the same 12dp inset and 320dp height cap,
                // but it has no background or clip.
                AsyncImage(
                    model = imageUrl, modifier = Modifier.padding(12.dp).fillMaxWidth().heightIn(max = 320.dp), contentScale = ContentScale.FillWidth
                )
            }

            // A null caption removes both the 12dp gap and the text. An empty caption keeps both.
            if (callWordStr != null) {
                // also runs its lambda right after VerticalSpacer returns, so the text is placed
                // below the gap. It is cut to three lines with an ellipsis.
                VerticalSpacer(12.dp).also {
                    Text(
                        text = callWordStr, color = Color.Black, fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 3
                    )
                }
            }
            VerticalSpacer(16.dp)
            // fillMaxWidth(0.8f) is measured against the card. On a 360dp window the card is
            // 288dp, so the button is about 230dp wide and 40dp tall.
            FilledTonalButton(
                onClick = onUseClick,
                modifier = Modifier.fillMaxWidth(0.8f).height(40.dp),
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = AppColors.swatch25, contentColor = Color.Black
                ),
                contentPadding = PaddingValues(0.dp)
            ) { UseButtonLabel(buttonText) }

            VerticalSpacer(24.dp)
        }
        // The close icon below the card calls onDismissRequest, the only dismiss path because the
        // dialog ignores back press and outside taps.
        Image(
            painter = painterResource(R.drawable.ic_cancel), contentDescription = null, modifier = Modifier.size(24.dp).noRippleClickable(isGuest = false, onClick = { onDismissRequest() })
        )
    }
}

// One grid cell per avatar; the selected cell is drawn with the border frame behind it.
private fun LazyGridScope.AvatarGridItems(
    userAvatarPhoto: List<ByteArray>, selectedIndex: MutableIntState, borderPainter: Painter
) = itemsIndexed(userAvatarPhoto) { index, photo ->
    Box(
        modifier = Modifier.aspectRatio(1f), contentAlignment = Alignment.Center
    ) {
        // The border is drawn first and fills the square Box, and the photo is layered above it
        // with a 4dp inset, so the frame shows around the edges. Reading intValue inside the item
        // makes the cell recompose when the selection changes.
        if (selectedIndex.intValue == index) Image(
            painter = borderPainter, contentDescription = null, modifier = Modifier.fillMaxSize()
        )
        // The raw bytes are handed to AsyncImage as its model and scaled with Fit inside the
        // padded square.
        AsyncImage(
            model = photo, contentScale = ContentScale.Fit, modifier = Modifier.padding(4.dp)
        )
    }
}

@Composable
private fun RowScope.UseButtonLabel(buttonText: String) {
    Text(
        text = buttonText, color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.SemiBold
    )
}

/**
 * 处理头像选择确认逻辑
 * 将选中的头像索引传递给上层
 * @param onConfirmClick 确认回调
 * @param selectedIndex 选中的头像索引
 */
private fun confirmSelection(onConfirmClick: (Int) -> Unit, selectedIndex: MutableIntState) {
    // Reads intValue at the moment of the click rather than capturing it during composition, so
    // the index sent is the one current when confirm is pressed.
    onConfirmClick(selectedIndex.intValue)
}

// 视频预览弹窗：UrlImageDialog 播放 videoUrl，description 作说明，useCase 作按钮文字，showAdjustmentSlider 显示音量调节
@Composable
fun VideoPreviewDialog(
    description: String,
    videoUrl: String,
    useCase: String,
    showAdjustmentSlider: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // contentScale keeps its Fit default. Whether a video is shown depends on videoUrl: any
    // non-empty value takes the video branch of ImagePreviewContent.
    UrlImageDialog(
        url = videoUrl,
        imageUrl = "",
        callWordStr = description,
        buttonText = useCase,
        showVolumeButton = showAdjustmentSlider,
        onDismissRequest = onCancel,
        onUseClick = onConfirm
    )
}
