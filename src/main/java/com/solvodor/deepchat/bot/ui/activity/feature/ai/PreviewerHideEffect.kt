/*
 * Hides the image previewer by calling close on the given PreviewerState from a composition-scoped
 * coroutine.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.prileza.scale.zoomable.previewer.PreviewerState

/**
 * Effect to hide the image previewer
 */
@Composable
private fun PreviewerHideEffect(previewerState: PreviewerState) {
    // If this composable leaves composition before close finishes, the coroutine is cancelled
    // along with it.
    LaunchedEffect(key1 = previewerState) {
        previewerState.close()
    }
}
