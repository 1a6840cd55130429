package com.solvodor.deepchat.bot.vm

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.GenerationResult
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.onGlobalError
import com.solvodor.deepchat.bot.utils.ext.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.code
import me.hgj.mvvmhelper.ext.msg
import rxhttp.repeat
import rxhttp.wrapper.exception.ParseException
import java.io.File

class TransformVideoViewModel : AppViewModel() {
    private var requestJob: Job? = null
    private val loadingState = MutableStateFlow(LoadingState())
    val loadingStateFlow = loadingState.asStateFlow()

    // 使用 StateFlow 管理输入文本
    private val inputText = MutableStateFlow(TextFieldValue(""))
    val inputTextFlow = inputText.asStateFlow()

    private val taskChannel = Channel<GenerationResult>(Channel.RENDEZVOUS)
    val taskEvents = taskChannel.receiveAsFlow()

    fun setLoadingState(loadingState: LoadingState) {
        this.loadingState.value = loadingState
    }

    private suspend fun startPollingTask(taskId: String) {
        runCatching {
            // 轮询任务状态，直到返回 true 时停止
            NetRequestHelp.queryTaskResult(taskId).repeat(Long.MAX_VALUE, 1000) { data ->
                when (data.statusValue) {
                    StringCipher.decrypt("", "") -> {
                        loadingState.value =
                            LoadingState(true, StringCipher.decrypt("", ""))
                        false
                    }

                    StringCipher.decrypt("", "") -> {
                        loadingState.value =
                            LoadingState(true, StringCipher.decrypt("", ""))
                        false
                    }

                    StringCipher.decrypt("", "") -> {
                        true
                    }

                    StringCipher.decrypt("", "") -> {
                        true
                    }

                    StringCipher.decrypt("", "") -> {
                        true
                    }

                    else -> false
                }
            }.await()
        }.onSuccess { result ->
            loadingState.value = LoadingState(false)
            when (result.statusValue) {
                StringCipher.decrypt("", "") -> {
                    taskChannel.send(GenerationResult.Success(taskId, result.urlValue))
                    inputText.value = TextFieldValue("")
                    clearFilePath()
                    showToast(StringCipher.decrypt("", ""))
                }

                StringCipher.decrypt("", "") -> {
                    taskChannel.send(GenerationResult.Failed(StringCipher.decrypt("", "")))
                    showToast(StringCipher.decrypt("", ""))
                }

                StringCipher.decrypt("", "") -> {
                    taskChannel.send(GenerationResult.Failed(StringCipher.decrypt("", "")))
                    showToast(StringCipher.decrypt("", ""))
                }
            }
        }.onFailure {
            loadingState.value = LoadingState(false)
            taskChannel.send(GenerationResult.Failed(StringCipher.decrypt("", "")))
            showToast(StringCipher.decrypt("", ""))
        }
    }

    fun textToVideo() {
        if (inputText.value.text.isBlank()) return
        StringCipher.decrypt("", "")
        inputText.value.toString()
        requestJob?.cancel()
        NetRequestHelp.textToVideo(inputText.value.text)
            .executeRequest(StringCipher.decrypt("", "")) {
                viewModelScope.launch {
                    delay((1..2).random() * 1000L)
                    taskChannel.send(GenerationResult.Idle)
                    inputText.value = TextFieldValue("")
                    clearFilePath()
                }
            }
    }

    private object ParseErrorFilter : (Throwable) -> Boolean {
        override fun invoke(error: Throwable): Boolean = error is ParseException
    }

    fun setInputText(newValue: TextFieldValue) {
        inputText.value = newValue
    }

    override fun onCleared() {
        super.onCleared()
        cancelRequest()
        taskChannel.close()
        inputText.value = TextFieldValue("")
    }

    fun cancelRequest() {
        requestJob?.cancel()
        setLoadingState(LoadingState(false))
    }

    private inline fun <T> Flow<T>.executeRequest(
        tag: String,
        crossinline onSuccess: (data: T) -> Unit
    ) {
        this.onStart {
            loadingState.value = LoadingState(true, StringCipher.decrypt("", ""))
        }
            .onGlobalError(ParseErrorFilter)
            .catch { e ->
                tag
                StringCipher.decrypt("", "")
                e.code
                e.msg
                if (e.code == 0) {
                    showToast(StringCipher.decrypt("", ""))
                }
                loadingState.value = LoadingState(false)
            }
            .onEach { onSuccess(it) }
            .launchIn(viewModelScope)
    }

    fun imageToVideo(filePath: String?) {
        if (inputText.value.text.isBlank() || filePath == null) return
        StringCipher.decrypt("", "")
        inputText.value.toString()
        requestJob?.cancel()
        val file = File(filePath)
        NetRequestHelp.imageToVideo(file, inputText.value.text)
            .executeRequest(StringCipher.decrypt("", "")) {
                viewModelScope.launch {
                    delay((1..2).random() * 1000L)
                    taskChannel.send(GenerationResult.Idle)
                    inputText.value = TextFieldValue("")
                    clearFilePath()
                }
            }
    }
}
