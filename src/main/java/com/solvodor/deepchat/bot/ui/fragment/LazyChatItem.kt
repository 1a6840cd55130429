/*
 * Renders one row of a lazy chat list. It finds the message by index and builds a cache key from
 * the message's id and content. It then looks that key up in the shared node-cache state and
 * passes the message, the cached node and the streaming flag to MessageRow.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.bean.Message
import render.CachedNode
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.vm.ChatViewModel

class LazyChatItem(
    private val messages: List<Message>,
    private val selectedId: Long?,
    private val viewModel: ChatViewModel,
    private val nodeCache: State<Map<String, CachedNode>>,
    private val streaming: State<Boolean>
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        StringCipher.decrypt("", "")
        // messages[index] throws past the end, so the lazy list's item count must match this list.
        val message = messages[index]
        StringCipher.decrypt("", "")
        val messageId = message.id
        val contentValue = message.content
        // A null selectedId flags no row; otherwise only the message with an equal id is flagged.
        val isSelected = selectedId != null && messageId == selectedId
        StringCipher.decrypt("", "")
        // The cache key only changes when the message id or its content changes
        val cacheKey = remember(messageId, contentValue) {
            viewModel.buildCacheKey(messageId, contentValue)
        }
        // A key with no entry gives a null node, which MessageRow receives as is.
        val cachedNode = getNodeCache(nodeCache)[cacheKey]
        MessageRow(
            message = message,
            cachedNode = cachedNode,
            modifier = Modifier.fillMaxWidth(),
            isStreamingActive = isStreaming(streaming),
            isLatestAiMessage = isSelected
        )
    }
}
