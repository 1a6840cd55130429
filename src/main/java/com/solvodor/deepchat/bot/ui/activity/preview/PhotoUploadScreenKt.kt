/*
 * Builds a preview screen from a top bar, a media body and a bottom paid-action button. The button
 * is enabled only when the loaded config reports photoUploadStatus 1. Pressing it either opens a
 * confirm dialog or runs the upload action directly, depending on the boolean collected from
 * AppMmKv.darkMode. Confirming with the checkbox ticked writes false to that flow, so later
 * presses skip the dialog. The dialog's visibility and checkbox state are local remembered state.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VipButton
import com.solvodor.deepchat.bot.component.common.checkConfirmDialog
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.setting.ReportActivity
import theme.PreviewColorScheme

@Composable
fun BasePreviewScreen(title: String) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // A null config leaves the button disabled, because null == 1 is false.
    val config by AppMmKv.config.collectAsStateWithLifecycle()
    // While this is true, presses show the dialog first. The write at 56 updates this value
    // through the flow and triggers recomposition.
    val shouldUploadPhotoDialog by AppMmKv.darkMode.collectAsStateWithLifecycle()
    // Held with remember, so the value survives recomposition but is rebuilt if the composable
    // leaves the composition.
    var showUploadDialog by remember { mutableStateOf(false) }
    var doNotShowAgain by remember { mutableStateOf(false) }

    // Upload action does nothing yet
    val performPhotoUpload: () -> Unit = remember { {} }

    // Called on every composition; whether anything shows is decided by the visible argument.
    checkConfirmDialog(
        visible = showUploadDialog,
        checked = doNotShowAgain,
        onCheckedChange = { doNotShowAgain = it },
        onDismissRequest = {
            showUploadDialog = false
            doNotShowAgain = false
        },
        onConfirmClick = {
            if (doNotShowAgain) {
                // This runs only when the box is ticked. For example, tick and confirm sets the
                // flag to false, so the next press at 102 takes the else branch.
                AppMmKv.darkMode.value = false
            }
            showUploadDialog = false
            performPhotoUpload()
        }
    )
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CommonTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(PreviewColorScheme.topBarBackground())
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .height(48.dp),
                title = title,
                actions = {
                    IconButton(
                        onClick = {
                            context.startActivity(Intent(context, ReportActivity::class.java))
                        },
                        content = PreviewContent.warnIconContent
                    )
                }
            ) {
                // The back action finishes the hosting activity; nothing happens if there is none.
                activity?.finish()
            }
        },
        bottomBar = {
            VipButton(
                title = StringCipher.decrypt("", ""),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        PreviewColorScheme.bottomBarBackground(),
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                    .topBorder(
                        strokeWidth = 1.dp,
                        color = PreviewColorScheme.bottomBarBorder(),
                        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                    .height(108.dp),
                enabled = config?.photoUploadStatus == 1,
                consumeCoins = 80
            ) {
                // Reads the flag as collected in the current composition.
                if (shouldUploadPhotoDialog) {
                    showUploadDialog = true
                } else {
                    // With the flag false, the upload action runs without any dialog.
                    performPhotoUpload()
                }
            }
        },
        containerColor = PreviewColorScheme.containerBackground(),
        content = PreviewContent.mediaContent
    )
}
