/*
 * Collects user inputs for a set of entertainment categories, checks them, turns them into a
 * prompt and asks the backend to generate text from it. The selected category and a map of
 * parameters are held as state flows. The UI writes to them through onTypeSelected and putParam.
 * onGenerateClick runs isInputValid, then buildPrompt, then the network flow, which drives uiState
 * to show and hide a loading indicator. When the request ends, the parameters are cleared, so the
 * form starts empty for the next request whatever the outcome.
 */
package com.solvodor.deepchat.bot.vm

import androidx.lifecycle.viewModelScope
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.EntertainmentType
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.onGlobalError
import com.solvodor.deepchat.bot.utils.ext.showToast
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import me.hgj.mvvmhelper.ext.code
import me.hgj.mvvmhelper.ext.msg
import rxhttp.wrapper.exception.ParseException

/**
 * The request flow is launched in viewModelScope, so an unfinished request is cancelled when this
 * view model is cleared.
 */
class EntertainmentViewModel : AppViewModel() {

    /**
     * 数据刷新状态
     */
    private val mutableUiState = MutableStateFlow(LoadingState())
    /**
     * Only this class writes the loading state: show is set to true when a request starts and to
     * false when it completes.
     */
    val uiState = mutableUiState.asStateFlow()


    /**
     * The map is replaced with a new instance on each change instead of being mutated in place.
     * StateFlow only emits when the new value is unequal, so putting the same value again for a
     * key emits nothing.
     */
    private val mutableParams = MutableStateFlow<Map<String, String>>(emptyMap())
    val params = mutableParams.asStateFlow()


    // 每个分类对应需要的输入参数
    val typeOptions: Map<EntertainmentType, List<String>> = mapOf(
        EntertainmentType.DAILY_1 to listOf(
            StringCipher.decrypt("", ""), StringCipher.decrypt("", "")
        ),
        EntertainmentType.DAILY_2 to listOf(
            StringCipher.decrypt("", ""), StringCipher.decrypt("", "")
        ),
        EntertainmentType.DAILY_3 to listOf(StringCipher.decrypt("", "")),
        EntertainmentType.DAILY_4 to listOf(StringCipher.decrypt("", "")),
        EntertainmentType.DAILY_6 to listOf(StringCipher.decrypt("", "")),
        EntertainmentType.DAILY_5 to listOf(StringCipher.decrypt("", "")),
        EntertainmentType.DAILY_7 to listOf(StringCipher.decrypt("", "")),
        EntertainmentType.DAILY_8 to listOf(StringCipher.decrypt("", ""))
    )

    /**
     * Writing this flow directly skips the parameter reset that onTypeSelected performs.
     */
    val selectedType = MutableStateFlow(EntertainmentType.DAILY_1)

    /**
     * Clears the parameters so values typed for the previous category cannot leak into validation
     * or the prompt of the new one.
     */
    fun onTypeSelected(type: EntertainmentType) {
        selectedType.value = type
        mutableParams.value = emptyMap()
    }

    /**
     * Copies the current map, adds or overwrites the key and publishes the copy. For example,
     * {a=1} with put(b, 2) becomes {a=1, b=2}, and put(a, 3) then gives {a=3, b=2}.
     */
    fun putParam(key: String, value: String) {
        val newMap = mutableParams.value.toMutableMap().apply {
            put(key, value)
        }
        mutableParams.value = newMap
    }

    /**
     * A missing key yields an empty string, so callers treat an absent value and an empty value
     * the same way.
     */
    fun getParamValue(key: String): String {
        return mutableParams.value[key].orEmpty()
    }

    /**
     * Every required key must hold a value that is not blank, so whitespace alone fails. A
     * category with no required keys passes the default check, because all() on an empty list is
     * true.
     */
    fun isInputValid(): Boolean {
        val requiredKeys = typeOptions[selectedType.value].orEmpty()
        val defaultValid = requiredKeys.all { getParamValue(it).isNotBlank() }

        // 特殊处理：出处为指定值时，自定义人不能为空
        if (selectedType.value == EntertainmentType.DAILY_3) {
            val provenance = getParamValue(StringCipher.decrypt("", ""))
            val customPerson = getParamValue(StringCipher.decrypt("", ""))
            // This extra rule only rejects input and can never accept what the default check
            // refused. It returns early here; otherwise the default result is used.
            if (provenance == StringCipher.decrypt("", "") && customPerson.isBlank()) {
                return false
            }
        }
        return defaultValid
    }

    fun onGenerateClick(onResult: (String) -> Unit) {
        // Invalid input shows a toast and returns before any network call or loading state.
        if (!isInputValid()) {
            showToast(StringCipher.decrypt("", ""))
            return
        }

        val prompt = buildPrompt()

        StringCipher.decrypt("", "")

        // The category is sent as its numeric code together with the built prompt text.
        NetRequestHelp.getAiDailyType(getRequestType(selectedType.value), prompt)
            .onStart {
                mutableUiState.value =
                    LoadingState(show = true, content =  StringCipher.decrypt("", ""))
            }.onGlobalError {
                it is ParseException
            }.catch { throwable ->
                StringCipher.decrypt("", "")
                throwable.code
                throwable.msg
                if (throwable.code == 0) {
                    showToast(StringCipher.decrypt("", ""))
                }
            }.onEach {
                StringCipher.decrypt("", "")
                it.message
                showToast( StringCipher.decrypt("", ""))
                // A null message reaches the callback as an empty string.
                val value = it.message ?: ""
                onResult(value)
            }.onCompletion {
                mutableUiState.value = LoadingState( show = false)
                mutableParams.value = emptyMap()
            }.launchIn(viewModelScope)
    }
    /**
     * The when has no else branch, so adding a category to the enum stops compilation until it
     * gets a code here. Each code matches the constant's number; for example, DAILY_6 maps to 6,
     * whatever the order of the branches.
     */
    fun getRequestType(type: EntertainmentType): Int {
        return when (type) {
            EntertainmentType.DAILY_1 -> 1
            EntertainmentType.DAILY_2 -> 2
            EntertainmentType.DAILY_3 -> 3
            EntertainmentType.DAILY_4 -> 4
            EntertainmentType.DAILY_6 -> 6
            EntertainmentType.DAILY_5 -> 5
            EntertainmentType.DAILY_7 -> 7
            EntertainmentType.DAILY_8 -> 8
        }
    }
    /**
     * Each branch appends some fields unconditionally and others only when they are not blank.
     * onGenerateClick validates before calling this, so the required fields are filled by the time
     * they are appended.
     */
    fun buildPrompt(): String {
        return when (selectedType.value) {
            // This category interleaves its fields: an always-appended field, an optional one,
            // another always-appended field, then another optional one.
            EntertainmentType.DAILY_1 -> buildString {
                append("" + getParamValue(StringCipher.decrypt("", "")))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
                append("" + getParamValue(StringCipher.decrypt("", "")))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
            }

            // Two fields are always appended, followed by two optional ones.
            EntertainmentType.DAILY_2 -> buildString {
                append("" + getParamValue(StringCipher.decrypt("", "")))
                append("" + getParamValue(StringCipher.decrypt("", "")))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
            }

            // Starts with fixed text instead of a parameter; both parameters after it are
            // optional.
            EntertainmentType.DAILY_3 -> buildString {
                append(StringCipher.decrypt("", ""))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
            }

            // This branch and the ones below share a pattern: one field always appended, then two
            // optional ones.
            EntertainmentType.DAILY_4 -> buildString {
                append("" + getParamValue(StringCipher.decrypt("", "")))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
            }

            EntertainmentType.DAILY_6 -> buildString {
                append("" + getParamValue(StringCipher.decrypt("", "")))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
            }

            EntertainmentType.DAILY_5 -> buildString {
                append("" + getParamValue(StringCipher.decrypt("", "")))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
            }

            EntertainmentType.DAILY_7 -> buildString {
                append("" + getParamValue(StringCipher.decrypt("", "")))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
            }

            EntertainmentType.DAILY_8 -> buildString {
                append("" + getParamValue(StringCipher.decrypt("", "")))
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
                getParamValue(StringCipher.decrypt("", ""))
                    .takeIf { it.isNotBlank() }?.let {
                        append("" + it)
                    }
            }
        }
    }
}
