/*
 * Produces a callback that scrolls the previewer to one message, backed by a PreviewScroller built
 * from the message, coroutine scope, previewer state and reversed message list.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solvodor.deepchat.bot.data.model.TextToImageMessage
import com.prileza.scale.zoomable.previewer.PreviewerState
import kotlinx.coroutines.CoroutineScope

/**
 * Action to scroll the previewer to a specific message
 */
@Composable
private fun ScrollPreviewAction(
    message: TextToImageMessage,
    scope: CoroutineScope,
    previewerState: PreviewerState,
    aiMessagesReversed: State<List<TextToImageMessage>>
): () -> Unit {
    // remember is keyed only on message, so a new scope, previewer state or list State object is
    // not picked up until the message changes.
    return remember(message) {
        // The bound method reference ties the returned function to that single remembered scroller
        // instance.
        PreviewScroller(message, scope, previewerState, aiMessagesReversed)::scrollPreviewToMessage
    }
}
