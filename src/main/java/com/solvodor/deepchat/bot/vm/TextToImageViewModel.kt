/*
 * Holds the state of a text-to-image chat screen in private MutableStateFlows that are exposed
 * read-only, and turns a prompt into a user message, a placeholder reply and a server request.
 * textToImage sends the prompt and stores the returned task id on the placeholder.
 * startPollingTask then queries that task about once a second, writing each status into the
 * placeholder through updateMessage until a final status or an error stops it. The generating flag
 * blocks a new request while one is running, and selection state feeds deleteSelectedMessage,
 * which deletes server records by recordId before pruning the local list. Polling jobs are kept by
 * task id so they can be replaced, or cancelled in onCleared.
 */
package com.solvodor.deepchat.bot.vm

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.RatioItem
import com.solvodor.deepchat.bot.data.model.StyleItem
import com.solvodor.deepchat.bot.data.model.TextToImageCategory
import com.solvodor.deepchat.bot.data.model.TextToImageMessage
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.onGlobalError
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import me.hgj.mvvmhelper.ext.code
import me.hgj.mvvmhelper.ext.msg
import rxhttp.wrapper.exception.ParseException
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TextToImageViewModel : AppViewModel() {
    private val inputValue = MutableStateFlow(TextFieldValue())
    val inputValueFlow = inputValue.asStateFlow()

    /**
     * Starts as a default StyleItem rather than null, so prompts get a style suffix until
     * selectStyleItem(null) is called.
     */
    private val styleItem = MutableStateFlow<StyleItem?>(StyleItem())
    val styleItemFlow = styleItem.asStateFlow()

    /**
     * Null means no ratio was picked; textToImage then falls back to a fixed size string.
     */
    private val netRatioItem = MutableStateFlow<RatioItem?>(null)
    val netRatioItemFlow = netRatioItem.asStateFlow()

    private val category = MutableStateFlow(TextToImageCategory.DEFAULT)
    val categoryFlow = category.asStateFlow()

    private val messages = MutableStateFlow<List<TextToImageMessage>>(listOf())
    val messagesFlow = messages.asStateFlow()

    private val generating = MutableStateFlow(false)
    val generatingFlow = generating.asStateFlow()

    private val selectionMode = MutableStateFlow(false)
    val selectionModeFlow = selectionMode.asStateFlow()

    private val selectedIds = MutableStateFlow<Set<String>>(setOf())  // Use message id for selection tracking
    val selectedIdsFlow = selectedIds.asStateFlow()

    /**
     * Only touched from viewModelScope coroutines and main-thread calls, so the plain map is not
     * shared across threads.
     */
    private val pollingJobs = mutableMapOf<String, Job>()  // Track polling jobs by task ID

    /**
     * Only messages that carry a recordId can be deleted, so selecting nothing else returns
     * without a request.
     */
    fun deleteSelectedMessage(callback: () -> Unit = {}) {
        // Find record IDs of selected messages that have one
        val recordIdSet = messages.value
            .filter { it.id in selectedIds.value && it.recordId != null }
            .map { it.recordId!!.toInt() }
            .toSet()
            
        // Nothing stored on the server is selected
        if (recordIdSet.isEmpty()) return

        viewModelScope.launch {
            try {
                val ids = recordIdSet.toIntArray()
                // Delete from server
                val result = NetRequestHelp.deleteByIds(ids).await()
                
                // An empty result is taken as success; otherwise the list and the selection stay
                // as they are.
                if (result.isEmpty()) {
                    // Update local state
                    messages.update { list -> 
                        list.filterNot { it.recordId != null && it.recordId!!.toInt() in recordIdSet } 
                    }
                    exitSelectionMode()
                    callback()
                }
            } catch (e: Exception) {
                StringCipher.decrypt("", "")
                StringCipher.decrypt("", "")

                showToast(StringCipher.decrypt("", ""))
            }
        }
    }

    fun exitSelectionMode() {
        selectionMode.value = false
        selectedIds.value = emptySet()
    }

    fun enterSelectionMode() {
        selectionMode.value = true
        selectedIds.value = emptySet()
    }

    /**
     * Each record becomes a reply message followed by its prompt message, matching the
     * newest-first order that textToImage produces. The whole list is then replaced, discarding
     * anything appended locally.
     */
    fun loadHistoryMessages() {
        NetRequestHelp.getUserTextToImgList()
            .catch {
                StringCipher.decrypt("", "")
                StringCipher.decrypt("", "")
            }
            .onEach { records ->
                val newMessages = records.flatMap { record ->
                    listOf(
                        // 添加生成的图片消息
                        TextToImageMessage(
                            id = "${record.id}",
                            content = "",
                            isUser = false,
                            imageUrl = record.originalImage,
                            status = StringCipher.decrypt("", ""),
                            taskId = record.taskId,
                            recordId = record.id
                        ),
                        // 添加用户输入消息
                        TextToImageMessage(
                            id = "${record.id}",
                            content = record.intro,
                            isUser = true,
                            recordId = record.id
                        )
                    )
                }
                messages.value = newMessages
            }
            .launchIn(viewModelScope)
    }

    /**
     * Ids go into a set, so messages that share an id count as one selection.
     */
    fun selectAllMessages() {
        selectedIds.value = messages.value.map { it.id }.toSet()
    }

    fun toggleSelection(messageId: String) {
        selectedIds.update {
            if (it.contains(messageId)) it - messageId else it + messageId
        }
    }

    fun selectCategory(category: TextToImageCategory) {
        this.category.value = category
    }

    fun selectNetRatioItem(netRatioItem: RatioItem?) {
        this.netRatioItem.value = netRatioItem
    }

    fun selectStyleItem(newStyleItem: StyleItem?) {
        styleItem.value = newStyleItem
    }

    /**
     * Cancels any earlier poll for the same task before starting a new one, so at most one loop
     * per task id writes into the message.
     */
    private fun startPollingTask(messageId: String, taskId: String) {
        pollingJobs[taskId]?.cancel()

        pollingJobs[taskId] = viewModelScope.launch {
            try {
                // The loop ends by break on a final status, or when the job is cancelled, because
                // isActive turns false or delay throws.
                while (isActive) {
                    val result = NetRequestHelp.queryTask(taskId).await()

                    // 检查任务状态
                    when (result.status) {
                        // The success status clears the placeholder text and stores the image URL
                        // together with the status.
                        StringCipher.decrypt("", "") -> {
                            // 更新消息状态和图片
                            updateMessage(messageId) { message ->
                                message.copy(
                                    content = "",
                                    imageUrl = result.url,
                                    status = result.status
                                )
                            }
                            generating.value = false
                            break
                        }

                        // These two statuses also end polling, but they only record the status and
                        // keep the placeholder content.
                        StringCipher.decrypt("", ""), StringCipher.decrypt("", "") -> {
                            updateMessage(messageId) {
                                it.copy(status = result.status)
                            }
                            generating.value = false
                            break
                        }

                        else -> {
                            // Any other status is treated as still running: it is shown on the
                            // message and queried again after 1000 ms.
                            updateMessage(messageId) {
                                it.copy(status = result.status)
                            }

                            // 继续轮询
                            delay(1000)
                        }
                    }
                }
            } catch (e: Exception) {
                StringCipher.decrypt("", "")
                // A failed query marks the message with an error status and frees generating so
                // the user can retry.
                updateMessage(messageId) {
                    it.copy(status = StringCipher.decrypt("", ""))
                }
                generating.value = false
            }
            // Drops this task's entry once the loop has finished, so the map only holds live
            // polls.
            pollingJobs.remove(taskId)
        }
    }

    fun textToImage(text: String) {
        // Blank or whitespace-only text sends nothing.
        if (text.trim().isEmpty()) return

        // The event and guide request run before the generating check, so they also fire for
        // prompts that are then ignored.
        viewModelScope.launch {
            StringCipher.decrypt("", "").trackEvent()
            runCatching { NetRequestHelp.getGuide(26).await() }
        }

        if (generating.value) return

        // The input is cleared only after the request is accepted.
        inputValue.value = TextFieldValue()

        val size = netRatioItem.value?.size ?: StringCipher.decrypt("", "")

        generating.value = true

        // Builds the trimmed text plus, when a style is set, the style name between two fixed
        // pieces. For example, "  cat " with style "Ink" becomes "cat", then the first piece,
        // "Ink" and the second piece.
        val prompt = buildString {
            append(text.trim())
            styleItem.value?.let { style ->
                append(StringCipher.decrypt("", ""))
                append(style.name)
                append(StringCipher.decrypt("", ""))
            }
        }

        appendMessage(
            TextToImageMessage(
                content = prompt,
                isUser = true
            )
        )

        // A random id lets updateMessage find this placeholder later, independently of server ids.
        val aiMessageId = UUID.randomUUID().toString()
        appendMessage(
            TextToImageMessage(
                id = aiMessageId,
                content = StringCipher.decrypt("", ""),
                isUser = false,
                status = StringCipher.decrypt("", "")
            )
        )

        // Parse errors are passed to onGlobalError's predicate. The catch marks the placeholder as
        // failed and frees generating, because no polling will start.
        NetRequestHelp.textToImage(prompt, size)
            .onGlobalError { e -> e is ParseException }
            .catch {
                StringCipher.decrypt("", "")
                it.code
                it.msg
                updateMessage(aiMessageId) {
                    it.copy(status = StringCipher.decrypt("", ""))
                }
                generating.value = false
            }
            .onEach { response ->
                // 更新消息的任务ID
                updateMessage(aiMessageId) {
                    it.copy(taskId = response.taskId)
                }

                // Polling starts only after the task id is stored, so the message and the poll
                // refer to the same task.
                startPollingTask(aiMessageId, response.taskId)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Prepends, keeping the list newest-first; the reply added second ends up above its prompt.
     */
    private fun appendMessage(newMessage: TextToImageMessage) {
        messages.update {
            listOf(newMessage) + it
        }
    }

    /**
     * Replaces only the first message with that id, on a copied list, and leaves the list
     * unchanged when the id is missing.
     */
    private fun updateMessage(messageId: String, update: (TextToImageMessage) -> TextToImageMessage) {
        messages.update { list ->
            val index = list.indexOfFirst { it.id == messageId }
            if (index == -1) list else list.toMutableList().apply {
                this[index] = update(this[index])
            }
        }
    }

    fun updateInputValue(newValue: TextFieldValue) {
        inputValue.value = newValue
    }

    /**
     * Cancels every outstanding poll so none keeps querying after the screen's ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        updateInputValue(TextFieldValue())
        pollingJobs.values.forEach { it.cancel() }
        pollingJobs.clear()
    }
}
