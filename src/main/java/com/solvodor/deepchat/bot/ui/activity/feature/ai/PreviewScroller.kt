/*
 * Finds a tapped AI message's position in aiMessages and opens the image previewer at that index.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.State
import com.solvodor.deepchat.bot.data.model.TextToImageMessage
import com.prileza.scale.zoomable.previewer.PreviewerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the image previewer at the page of the given AI message
 */
internal class PreviewScroller(
    private val message: TextToImageMessage,
    private val scope: CoroutineScope,
    private val previewerState: PreviewerState,
    private val aiMessages: State<List<TextToImageMessage>>
) {
    fun scrollPreviewToMessage() {
        // User messages and replies without an image do nothing.
        if (message.isUser || message.imageUrl == null) return
        val index = aiMessages.value.indexOfFirst { it.id == message.id }
        // indexOfFirst gives -1 when the id is not in the current list, and then the previewer
        // stays closed.
        if (index >= 0) scope.launch { previewerState.open(index) }
    }
}
