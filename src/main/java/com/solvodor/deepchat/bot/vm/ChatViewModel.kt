/*
 * Keeps the chat screen's state (conversation list, the open session's messages, the input field,
 * a streaming flag and a cache of parsed markdown) as StateFlows, and drives sending a question
 * and streaming its answer. sendMessage prepends a question and an empty answer, then routes each
 * stream result to appendStreamChunk, handleStreamComplete or handleStreamError. Throttled partial
 * answers pass through messageChannel into selectedMessageState, which messageListFlow shows above
 * the stored messages. Finished answers are parsed off the main thread into parsedNodeCache under
 * buildCacheKey keys, and the conversation list is reloaded.
 */
package com.solvodor.deepchat.bot.vm

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.bean.Conversation
import app.bean.Message
import app.markdown.MarkdownStyle
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.awaitWithGlobalError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import me.hgj.mvvmhelper.ext.msg
import node.CachedNode
import rxhttp.retry
import rxhttp.wrapper.param.toAwaitStream
import stream.StreamListener

class ChatViewModel : AppViewModel() {

    companion object {
        val TAG = StringCipher.decrypt("", "")
        /**
         * Minimum gap between two partial-answer pushes to the UI; chunks arriving sooner only
         * grow the buffer.
         */
        const val THROTTLE_INTERVAL_MS = 50L
        /**
         * Upper bound on parsedNodeCache entries, enforced only when selectSession switches
         * sessions.
         */
        const val MAX_CACHED_SESSIONS = 50
    }

    private var sendJob: Job? = null
    private var currentSessionId: String? = null
    /**
     * Time of the last pushed partial answer; reset to 0 after each stream ends so the next
     * stream's first chunk is pushed at once.
     */
    private var lastFlushTime = 0L
    /**
     * Unlimited capacity lets trySend from stream callbacks never fail for lack of room while the
     * consumer in init runs on the main thread.
     */
    private val messageChannel = Channel<Message>(capacity = Channel.UNLIMITED)

    private val inputState = MutableStateFlow(TextFieldValue())
    val inputStateFlow = inputState.asStateFlow()

    private val conversationsState = MutableStateFlow<List<Conversation>>(emptyList())
    val conversationsFlow = conversationsState.asStateFlow()

    private val messagesState = MutableStateFlow<List<Message>>(emptyList())
    private val selectedMessageState = MutableStateFlow<Message?>(null)
    private val isStreamingState = MutableStateFlow(false)

    val isStreamingFlow = isStreamingState.asStateFlow()

    private val parsedNodeCache = MutableStateFlow<Map<String, CachedNode>>(emptyMap())
    val parsedNodeCacheFlow = parsedNodeCache.asStateFlow()

    val requestConfig = MarkdownStyle.Builder().build()
    private val markdownParser = requestConfig.createParser()

    /**
     * Puts the in-flight partial answer first and drops the stored entry with the same id, so the
     * answer appears once. For stored [answer 6000 empty, question 5000] and a partial 6000, the
     * result is [partial 6000, question 5000].
     */
    val messageListFlow: StateFlow<List<Message>> = combine(
        messagesState,
        selectedMessageState
    ) { messages, streaming ->
        streaming?.let { listOf(it) + messages.filter { msg -> msg.id != it.id } }
            ?: messages
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch(Dispatchers.Main) {
            messageChannel.consumeEach { message ->
                if (isStreamingState.value) {
                    selectedMessageState.value = message
                }
            }
        }
    }

    fun cancelStreaming() {
        sendJob?.cancel()
        sendJob = null
        isStreamingState.value = false
        // Keeps whatever text had arrived by copying the partial into the stored list, marked
        // complete.
        selectedMessageState.value?.let { partial ->
            messagesState.value = messagesState.value.map { if (it.id == partial.id) partial.copy(isComplete = true) else it }
        }
        selectedMessageState.value = null
    }

    fun createNewConversation() {
        cancelStreaming()
        val currentConversations = conversationsState.value
        // A conversation whose chats hold exactly one entry is reused instead of fetching another.
        val emptyConversation = currentConversations.firstOrNull { it.chats.size == 1 }
        if (emptyConversation != null) {
            selectSession(emptyConversation.sessionId)
            return
        }
        viewModelScope.launch {
            runCatching {
                // return@launch leaves the coroutine when the request yields no conversation, so
                // nothing is added or selected.
                val data = NetRequestHelp.getPayProducts().await().firstOrNull() ?: return@launch
                val newConversation = data.copy(chats = data.chats.map { it.copy(isComplete = true) }.toMutableList())
                conversationsState.value = listOf(newConversation) + conversationsState.value
                selectSession(data.sessionId)
            }.onFailure {
                StringCipher.decrypt("", "")
                StringCipher.decrypt("", "")
            }
        }
    }

    /**
     * Key pairs the id with the content's hash, so edited content misses the cache; id 42 with
     * content "a" gives "42-97".
     */
    fun buildCacheKey(messageId: Long, content: String): String = "$messageId-${content.hashCode()}"

    fun loadConversations() {
        viewModelScope.launch {
            runCatching {
                val result = NetRequestHelp.getVipProducts()
                    .retry(3, 500)
                    .await()
                    .map { conversation ->
                        conversation.copy(chats = conversation.chats.map { it.copy(isComplete = true) }.toMutableList())
                    }
                conversationsState.value = result

                // While an answer streams, the stored messages are left alone so the server copy
                // does not overwrite the in-flight answer.
                if (!isStreamingState.value) {
                    currentSessionId
                        ?.let { sessionId -> result.find { it.sessionId == sessionId } }
                        ?.let { conversation ->
                            messagesState.value = conversation.chats
                            selectedMessageState.value = null
                            preParseMessages(conversation.chats)
                        }
                }

                when {
                    // With no open session, the first conversation is opened, or a new one is
                    // created when the list is empty.
                    currentSessionId == null && result.isNotEmpty() -> {
                        selectSession(result.first().sessionId)
                    }
                    currentSessionId == null -> {
                        createNewConversation()
                    }
                    else -> {}
                }
            }.onFailure {
                StringCipher.decrypt("", "")
                StringCipher.decrypt("", "")
            }
        }
    }

    private fun appendStreamChunk(messageId: Long, chunk: String, contentBuilder: StringBuilder, isLast: Boolean) {
        contentBuilder.append(chunk)
        val now = System.currentTimeMillis()
        // Throttles pushes. After a push at 1000 ms, a chunk at 1030 is only buffered, and one at
        // 1060 pushes the whole text gathered so far. The last chunk is always pushed.
        if (now - lastFlushTime < THROTTLE_INTERVAL_MS && !isLast) return
        lastFlushTime = now
        // Each push carries the full text so far, not the chunk, so the UI can replace the partial
        // outright.
        messageChannel.trySend(
            Message(
                id = messageId,
                sessionId = currentSessionId.orEmpty(),
                type = 2,
                content = contentBuilder.toString(),
                isComplete = false
            )
        )
    }

    private fun handleStreamComplete(messageId: Long, accumulatedContent: String) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // Parsing runs on Dispatchers.Default; a parse failure yields null and the answer is
            // stored without a cached node.
            val nodeResult = withContext(Dispatchers.Default) {
                runCatching { markdownParser.parse(accumulatedContent) }.getOrNull()
            }
            if (nodeResult != null) {
                val cacheKey = buildCacheKey(messageId, accumulatedContent)
                parsedNodeCache.value = parsedNodeCache.value + (cacheKey to nodeResult)
            }
            val completeMessage = Message(
                id = messageId,
                sessionId = currentSessionId.orEmpty(),
                type = 2,
                content = accumulatedContent,
                isComplete = true
            )
            // The finished answer replaces the placeholder that sendMessage added under the same
            // id.
            messagesState.value = messagesState.value.map {
                if (it.id == messageId) completeMessage else it
            }
            isStreamingState.value = false
            lastFlushTime = 0L
            selectedMessageState.value = null
            // Reload from the server; the streaming flag is already false, so the open session's
            // messages are refreshed.
            loadConversations()
        }
    }

    private fun handleStreamError(messageId: Long, errorMessage: String = StringCipher.decrypt("", "")) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // The placeholder's text becomes the error text and is marked complete; the
            // conversation list is not reloaded here.
            messagesState.value = messagesState.value.map {
                if (it.id == messageId) {
                    it.copy(content = errorMessage, isComplete = true)
                } else it
            }
            selectedMessageState.value = null
            isStreamingState.value = false
            lastFlushTime = 0L
        }
    }

    private fun preParseMessages(messages: List<Message>) {
        viewModelScope.launch(Dispatchers.Default) {
            val uncachedMessages = messages
                .filter { it.type == 2 && it.isComplete && it.content.isNotEmpty() }
                .filter { !parsedNodeCache.value.containsKey(buildCacheKey(it.id, it.content)) }
            val parsedMap = uncachedMessages
                .mapNotNull { message ->
                    runCatching { buildCacheKey(message.id, message.content) to markdownParser.parse(message.content) }
                        .getOrNull()
                }
                .toMap()
            if (parsedMap.isNotEmpty()) {
                parsedNodeCache.value = parsedNodeCache.value + parsedMap
            }
        }
    }

    fun sendMessage(content: String) {
        val sessionId = currentSessionId ?: return
        // Blank input or an answer already in progress is ignored, as is the case with no open
        // session.
        if (content.isBlank() || isStreamingState.value) return
        // Clears any leftover partial before the flag is set true, since cancelStreaming sets it
        // false.
        cancelStreaming()
        isStreamingState.value = true
        inputState.value = TextFieldValue()
        val now = System.currentTimeMillis()
        // type 1 is the user's question, type 2 the streamed answer
        val userMessage = Message(
            id = now,
            sessionId = sessionId,
            type = 1,
            content = content,
            isComplete = true
        )
        // The answer id is the question id plus 1000; a send at 5000 gives question 5000 and
        // answer 6000.
        val answerMessageId = now + 1000
        val answerMessage = Message(
            id = answerMessageId,
            sessionId = sessionId,
            type = 2,
            content = "",
            isComplete = false
        )
        // Newest first: the empty answer is placed before the question, ahead of older messages.
        messagesState.value = listOf(answerMessage, userMessage) + messagesState.value
        // Buffer owned by this send; appendStreamChunk grows it and completion reads its full
        // text.
        val builder = StringBuilder(2048)
        sendJob = viewModelScope.launch {
            NetRequestHelp.buildChatRequest(content, sessionId)
                .toAwaitStream(object : StreamListener {
                    override fun onResult(result: String, isLast: Boolean) {
                        // Two special result values end the stream as complete or failed; any
                        // other value is a text chunk.
                        when (result) {
                            StringCipher.decrypt("", "") -> handleStreamComplete(
                                answerMessageId,
                                builder.toString()
                            )
                            StringCipher.decrypt("", "") -> handleStreamError(answerMessageId)
                            else -> appendStreamChunk(answerMessageId, result, builder, isLast)
                        }
                    }
                })
                .awaitWithGlobalError {
                    // Request-level failures mark the answer with the error's message.
                    handleStreamError(answerMessageId, it.msg)
                }
        }
    }

    fun selectSession(sessionId: String) {
        if (sessionId == currentSessionId) return
        cancelStreaming()
        currentSessionId = sessionId
        // Trims the cache to its first MAX_CACHED_SESSIONS entries in the map's iteration order.
        if (parsedNodeCache.value.size > MAX_CACHED_SESSIONS) {
            parsedNodeCache.value = parsedNodeCache.value.entries
                .take(MAX_CACHED_SESSIONS)
                .associate { it.key to it.value }
        }
        conversationsState.value.find { it.sessionId == sessionId }?.let {
            messagesState.value = it.chats
            selectedMessageState.value = null
            preParseMessages(it.chats)
        }
    }

    fun updateCurrentConversationMessages() {
        val sessionId = currentSessionId ?: return
        // Copies the visible messages back into the open session's conversation so a later
        // selectSession shows them.
        conversationsState.value = conversationsState.value.map {
            if (it.sessionId == sessionId) it.copy(chats = messagesState.value.toMutableList()) else it
        }
    }

    fun setInputState(newValue: TextFieldValue) {
        inputState.value = newValue
    }

    override fun onCleared() {
        super.onCleared()
        cancelStreaming()
        // Closing the channel ends the consumeEach loop started in init.
        messageChannel.close()
        parsedNodeCache.value = emptyMap()
    }
}
