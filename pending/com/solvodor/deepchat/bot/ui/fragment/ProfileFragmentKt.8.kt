package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.DeleteConfirmButton
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.ProfileTopBar
import com.solvodor.deepchat.bot.ui.activity.setting.SettingsActivity
import theme.AppColors

// Stretches the layout background image over the whole drawing area.
fun DrawScope.drawLayoutImage(layoutImageBg: ImageBitmap) {
    drawImage(
        image = layoutImageBg,
        dstOffset = IntOffset(0, 0),
        dstSize = IntSize(size.width.toInt(), size.height.toInt())
    )
}

@Composable
fun ProfileScreenTopBar(
    context: Context,
    topBarBackgroundColorAnimated: State<Color>
) {
    val modifier = Modifier
        .fillMaxWidth()
        .background(getTopBarBackgroundColorAnimated(topBarBackgroundColorAnimated))
        .windowInsetsPadding(WindowInsets.statusBars)
        .height(48.dp)
    val title = StringCipher.decrypt("", "")
    ProfileTopBar(modifier, title, {
        openSettings(context)
    })
}

fun openSettings(context: Context) {
    context.startActivity(Intent(context, SettingsActivity::class.java))
}

@Composable
fun WorkSelectionBar(
    haptics: HapticFeedback,
    isEditMode: State<Boolean>,
    selectedWorkIds: State<Set<Long>>,
    deleteWorkDialog: MutableState<Boolean>
) {
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    // Shown only while editing with at least one work selected.
    val visible = getIsEditMode(isEditMode) && getSelectedWorkIds(selectedWorkIds).isNotEmpty()
    val modifier = Modifier
        .fillMaxWidth()
        .background(AppColors.getSwatch30(), shape)
        .topBorder(1.dp, AppColors.getSwatch31(), shape)
        .height(120.dp)
    val size = getSelectedWorkIds(selectedWorkIds).size
    val enabled = getSelectedWorkIds(selectedWorkIds).isNotEmpty()
    DeleteConfirmButton(visible, modifier, size, enabled, { onDeleteSelectedClick(haptics, deleteWorkDialog) })
}

fun onDeleteSelectedClick(
    haptics: HapticFeedback,
    deleteWorkDialog: MutableState<Boolean>
) {
    haptics.performHapticFeedback(HapticFeedbackType.Confirm)
    setDeleteWorkDialog(deleteWorkDialog, true)
}

fun getIsEditMode(isEditMode: State<Boolean>): Boolean {
    return isEditMode.value
}

fun getSelectedWorkIds(selectedWorkIds: State<Set<Long>>): Set<Long> {
    return selectedWorkIds.value
}
