/*
 * Collects form inputs for a work-assistant mode, checks that the mode's required fields are
 * filled, builds a prompt string from them and sends it through NetRequestHelp.getAiDailyType.
 * Three state flows hold the typed inputs, the choice indexes and the loading state, while
 * typeState decides which required keys and which prompt shape apply. The UI is expected to call
 * selectType, then putInput and putSelectedIndex as fields change, then onGenerateClick, whose
 * completion clears both maps.
 */
package com.solvodor.deepchat.bot.vm

import androidx.lifecycle.viewModelScope
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.data.model.WorkAssistantType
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

class WorkAssistantViewModel : AppViewModel() {
    /**
     * Goes to loading with a message while a request runs and back to not loading when the flow
     * ends, whether it succeeded or failed.
     */
    private val generateState = MutableStateFlow(LoadingState())
    val generateStateFlow = generateState.asStateFlow()
    private val inputs = MutableStateFlow<Map<String, String>>(emptyMap())
    val inputsFlow = inputs.asStateFlow()
    private val selectedIndexes = MutableStateFlow<Map<String, Int>>(emptyMap())
    val selectedIndexesFlow = selectedIndexes.asStateFlow()
    /**
     * Per mode, the input keys that must be non-blank before generation; buildPrompt may also read
     * keys not listed here, and those are never checked.
     */
    private val promptTemplates = mapOf(
        WorkAssistantType.A to listOf(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")),
        WorkAssistantType.B to listOf(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")),
        WorkAssistantType.C to listOf(StringCipher.decrypt("", "")),
        WorkAssistantType.D to listOf(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
    )
    private val typeState = MutableStateFlow(WorkAssistantType.A)
    
    /**
     * Both maps are cleared so values entered under one mode's keys cannot count toward the next
     * mode's check or prompt.
     */
    fun selectType(type: WorkAssistantType) {
        typeState.value = type
        inputs.value = emptyMap()
        selectedIndexes.value = emptyMap()
    }

    fun putInput(key: String, value: String) {
        // A fresh map is assigned instead of mutating the current one, because StateFlow only
        // emits a value that is not equal to the previous one; putting the same value again gives
        // an equal map and no emission.
        val newInputs = inputs.value.toMutableMap()
        newInputs[key] = value
        inputs.value = newInputs
    }

    fun putSelectedIndex(key: String, index: Int) {
        val newSelectedIndexes = selectedIndexes.value.toMutableMap()
        newSelectedIndexes[key] = index
        selectedIndexes.value = newSelectedIndexes
    }

    fun getInput(key: String): String {
        return inputs.value[key] ?: ""
    }

    /**
     * Unset keys read as 0, so a choice the user never touched acts like the first option in
     * buildPrompt's C branch.
     */
    fun getSelectedIndex(key: String): Int {
        return selectedIndexes.value[key] ?: 0
    }

    private fun areAllInputsFilled(): Boolean {
        // 检查所有输入框是否已填写
        val inputsToCheck = promptTemplates[typeState.value] ?: emptyList()
        // An empty key list makes all return true, so the check passes.
        return inputsToCheck.all { getInput(it).isNotBlank() }
    }
    
    /**
     * Nothing is sent when a required field is blank; otherwise onResult receives the response
     * message, or an empty string when it is null.
     */
    fun onGenerateClick(onResult: (String) -> Unit) {
        if (!areAllInputsFilled()) {
            showToast(StringCipher.decrypt("", ""))
            return
        }

        val content = buildPrompt()
        StringCipher.decrypt("", "")
        // onStart sets loading before the request, catch handles upstream errors so onEach is
        // skipped on failure, and onCompletion runs last in every case, including cancellation
        // when viewModelScope ends.
        NetRequestHelp.getAiDailyType(
            getTypeId(typeState.value),
            content
        ).onGlobalError { e ->
            e is ParseException
        }
            .onStart {
                generateState.value = LoadingState(true, StringCipher.decrypt("", ""))
            }
            .catch { e ->
                StringCipher.decrypt("", "")
                e.code
                e.msg
                // Only errors whose code is 0 show a toast here; other errors end the flow without
                // one.
                if (e.code == 0) {
                    showToast(StringCipher.decrypt("", ""))
                }
            }
            .onEach {
                StringCipher.decrypt("", "")
                it.message
                showToast(StringCipher.decrypt("", ""))
                onResult(it.message ?: "")
            }
            .onCompletion {
                generateState.value = LoadingState(false)
                // Because this runs on failure too, a failed request also empties the form.
                inputs.value = emptyMap()
                selectedIndexes.value = emptyMap()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Pieces are joined with no separator; in A, inputs "x", "  ", "y", "z" give "xyz" because the
     * blank second piece is dropped by takeIf, while in D the third to fifth pieces are appended
     * even when blank.
     */
    private fun buildPrompt(): String {
        return when (typeState.value) {
            WorkAssistantType.A -> {
                val prompt1 = getInput(StringCipher.decrypt("", ""))
                val prompt2 = getInput(StringCipher.decrypt("", "")).takeIf { it.isNotBlank() }
                val prompt3 = getInput(StringCipher.decrypt("", ""))
                val prompt4 = getInput(StringCipher.decrypt("", "")).takeIf { it.isNotBlank() }
                buildString {
                    append(prompt1)
                    prompt2?.let { append(it) }
                    append(prompt3)
                    prompt4?.let { append(it) }
                }
            }
            WorkAssistantType.B -> {
                val prompt1 = getInput(StringCipher.decrypt("", ""))
                val prompt2 = getInput(StringCipher.decrypt("", ""))
                listOf(prompt1, prompt2).joinToString("")
            }
            WorkAssistantType.C -> {
                // Index 0, including an unset choice, picks the first text; any other index picks
                // the second.
                val prompt1 = if (getSelectedIndex(StringCipher.decrypt("", "")) == 0) {
                    StringCipher.decrypt("", "")
                } else {
                    StringCipher.decrypt("", "")
                }
                val prompt2 = getInput(StringCipher.decrypt("", ""))
                listOf(prompt1, prompt2).joinToString("")
            }
            WorkAssistantType.D -> {
                val prompt1 = getInput(StringCipher.decrypt("", ""))
                val prompt2 = getInput(StringCipher.decrypt("", "")).takeIf { it.isNotBlank() }
                val prompt3 = getInput(StringCipher.decrypt("", ""))
                val prompt4 = getInput(StringCipher.decrypt("", ""))
                val prompt5 = getInput(StringCipher.decrypt("", ""))
                buildString {
                    append(prompt1)
                    prompt2?.let { append(it) }
                    append(prompt3)
                    append(prompt4)
                    append(prompt5)
                }
            }
        }
    }

    /**
     * Gives the numeric id passed as the first argument to getAiDailyType, for example 9 for A and
     * 12 for D.
     */
    fun getTypeId(type: WorkAssistantType): Int = when (type) {
        WorkAssistantType.A -> 9
        WorkAssistantType.B -> 10
        WorkAssistantType.C -> 11
        WorkAssistantType.D -> 12
    }
}
