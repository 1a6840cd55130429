/*
 * Drives video generation for a Compose screen. Text prompts and image-plus-prompt submissions go
 * through executeRequest, while motion control uploads an image with a video id and then polls the
 * task until it ends. Progress is exposed through loadingStateFlow, the prompt through
 * inputTextFlow, and one-shot outcomes through taskEvents. Each request stores its coroutine in
 * requestJob, so starting another one or calling cancelRequest stops the previous submission or
 * polling. Successful paths clear the prompt and the selected file path.
 */
package com.solvodor.deepchat.bot.vm

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.bean.TransformTaskBean
import com.bumptech.glide.Glide
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.GenerationResult
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import parser.TypeResultParser
import com.solvodor.deepchat.bot.utils.ext.onGlobalError
import com.solvodor.deepchat.bot.utils.ext.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.mvvmhelper.ext.code
import me.hgj.mvvmhelper.ext.msg
import rxhttp.repeat
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.param.RxHttp
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class TransformVideoViewModel : AppViewModel() {
    private var requestJob: Job? = null
    private val loadingState = MutableStateFlow(LoadingState())
    val loadingStateFlow = loadingState.asStateFlow()

    // 使用 StateFlow 管理输入文本
    private val inputText = MutableStateFlow(TextFieldValue(""))
    val inputTextFlow = inputText.asStateFlow()

    /**
     * With a rendezvous channel, send suspends until a collector of taskEvents takes the event, so
     * results posted while nothing collects wait instead of being buffered. receiveAsFlow hands
     * each event to a single collector.
     */
    private val taskChannel = Channel<GenerationResult>(Channel.RENDEZVOUS)
    val taskEvents = taskChannel.receiveAsFlow()

    fun setLoadingState(loadingState: LoadingState) {
        this.loadingState.value = loadingState
    }

    /**
     * Waits on the task and maps its final status onto loadingState, taskEvents and a toast. The
     * query repeats every 1000 ms. Two statuses keep loading on with a status message and keep
     * polling, three statuses stop it, and any other status keeps polling. Any thrown error,
     * including a failed query, lands in onFailure.
     */
    private suspend fun startPollingTask(taskId: String) {
        runCatching {
            // 轮询任务状态，直到返回 true 时停止
            NetRequestHelp.queryTaskResult(taskId).repeat(Long.MAX_VALUE, 1000) { data ->
                when (data.status) {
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
            // Only the success status publishes the result URL and resets the prompt and file. The
            // other two terminal statuses send Failed and leave the input as it was.
            when (result.status) {
                StringCipher.decrypt("", "") -> {
                    taskChannel.send(GenerationResult.Success(taskId, result.url))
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

    /**
     * Returns without sending anything when the prompt is blank. Success does not poll: after a
     * random wait of 1000 or 2000 ms it posts Idle and clears the prompt and file path.
     */
    fun textToVideo() {
        if (inputText.value.text.isBlank()) return
        StringCipher.decrypt("", "")
        inputText.value.toString()
        // Cancelling here stops an earlier submission before executeRequest stores the new job in
        // requestJob.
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

    /**
     * Predicate handed to onGlobalError; it is true only for a ParseException.
     */
    private object ParseErrorFilter : (Throwable) -> Boolean {
        override fun invoke(error: Throwable): Boolean = error is ParseException
    }

    fun setInputText(newValue: TextFieldValue) {
        inputText.value = newValue
    }

    /**
     * Cancelling first stops any job that could still send into taskChannel before the channel is
     * closed.
     */
    override fun onCleared() {
        super.onCleared()
        cancelRequest()
        taskChannel.close()
        inputText.value = TextFieldValue("")
    }

    fun cancelRequest() {
        requestJob?.cancel()
        // Loading is reset here because a cancelled job does not reach its own reset.
        setLoadingState(LoadingState(false))
    }

    /**
     * Turns loading on when collection starts. On any failure it clears loading, and it shows a
     * toast only when the error code is 0. It runs onSuccess for each emitted item. The collection
     * is launched in viewModelScope and stored as requestJob.
     */
    private inline fun <T> Flow<T>.executeRequest(
        tag: String,
        crossinline onSuccess: (data: T) -> Unit
    ) {
        requestJob = this.onStart {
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

    /**
     * Works like textToVideo, but it also needs a non-null file path and uploads that file with
     * the prompt.
     */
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

    /** Stops the running request or task polling (before a template generate starts a new one). */
    fun removeTask() {
        cancelRequest()
    }

    /** "Make same": sends the chosen image (a local file, or the template's image URL fetched to a file) with the template's video id, then polls the task. */
    @OptIn(ExperimentalStdlibApi::class)
    fun motionControlVideo(context: Context, videoId: String) {
        // Needs a selected image path from filePathFlow; without one nothing is sent. requestJob
        // holds the whole coroutine, so cancelRequest stops both the upload and the polling that
        // follows.
        val imagePath = filePathFlow.value ?: return
        requestJob = viewModelScope.launch {
            loadingState.value = LoadingState(true, StringCipher.decrypt("", ""))
            runCatching {
                // A path that is not an existing local file is loaded through Glide into a file.
                // submit().get() blocks, so this runs on the IO dispatcher.
                val imageFile = withContext(Dispatchers.IO) {
                    File(imagePath).takeIf { it.exists() }
                        ?: Glide.with(context).asFile().load(imagePath).submit().get()
                }
                RxHttp.postForm(StringCipher.decrypt("", ""))
                    .addFile(StringCipher.decrypt("", ""), imageFile)
                    .add(StringCipher.decrypt("", ""), videoId)
                    .toAwait(TypeResultParser<TransformTaskBean>(typeOf<TransformTaskBean>().javaType))
                    .await()
            }.onSuccess {
                // Polling runs inside this same coroutine, so loading stays on until
                // startPollingTask resets it.
                startPollingTask(it.taskId)
            }.onFailure {
                // An upload or download failure ends here. No task event is sent; loading is
                // cleared and a toast is shown.
                loadingState.value = LoadingState(false)
                showToast(StringCipher.decrypt("", ""))
            }
        }
    }
}
