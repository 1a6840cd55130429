/*
 * Renders one row of a lazy list of text-to-image messages by casting the element at index i and
 * passing it to MessageItem. It also passes the generating and edit-mode flags and whether the row
 * is selected. The State values are read during composition, so a change to any of them recomposes
 * the row. Selection goes to model.toggleSelection, and the trailing lambda hands off to a
 * PreviewScroller built for this message.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.TextToImageMessage
import com.solvodor.deepchat.bot.vm.TextToImageViewModel
import com.prileza.scale.zoomable.previewer.PreviewerState
import kotlinx.coroutines.CoroutineScope

internal class MessageItemRenderer(
    private val items: List<*>,
    private val model: TextToImageViewModel,
    private val coroutineScope: CoroutineScope,
    private val previewer: PreviewerState,
    private val generatingState: State<Boolean>,
    private val editModeState: State<Boolean>,
    private val selectedIdsState: State<Set<String>>,
    private val previewTargetState: State<List<TextToImageMessage>>
) {
    @Composable
    fun renderItem(scope: LazyItemScope, i: Int) {
        StringCipher.decrypt("", "")
        // A non-TextToImageMessage element at index i throws ClassCastException here.
        val message = items[i] as TextToImageMessage
        StringCipher.decrypt("", "")
        val modifier = with(scope) {
            // animateItem needs LazyItemScope as its receiver, hence the with(scope) block.
            Modifier.fillMaxWidth().animateItem()
        }
        val z = isGeneratingValue(generatingState)
        val z1 = isEditModeValue(editModeState)
        // The row is selected only when its id is in the current snapshot of the set.
        val contains = selectedIdsSnapshot(selectedIdsState).contains(message.id)
        StringCipher.decrypt("", "")
        val handleNegativePromptChange = model::toggleSelection
        StringCipher.decrypt("", "")
        val scroller = PreviewScroller(message, coroutineScope, previewer, previewTargetState)
        MessageItem(
            message,
            modifier,
            z,
            z1,
            contains,
            handleNegativePromptChange
        ) {
            scroller.scrollPreviewToMessage()
        }
    }
}

private fun isGeneratingValue(state: State<Boolean>) = state.value

private fun isEditModeValue(state: State<Boolean>) = state.value

private fun selectedIdsSnapshot(state: State<Set<String>>) = state.value
