/*
 * Closes the image previewer as a side effect once this composable enters composition.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.prileza.scale.zoomable.previewer.PreviewerState

/**
 * Effect to dismiss the image previewer
 */
@Composable
private fun PreviewerDismissEffect(previewerState: PreviewerState) {
    // Keyed on the state object, so close runs again only when a different PreviewerState instance
    // is passed in.
    LaunchedEffect(key1 = previewerState) {
        previewerState.close()
    }
}
