/*
 * Holds UI state for a speech text field and a set of selected item indices as read-only
 * StateFlows; callers replace the text value wholesale and toggle or clear indices.
 */
package com.solvodor.deepchat.bot.vm

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DigitalAvatarSpeechViewModel : ViewModel() {

    private val textFieldValueState = MutableStateFlow(TextFieldValue())
    val textFieldValueFlow = textFieldValueState.asStateFlow()

    private val selectedIndicesState = MutableStateFlow(setOf<Int>())
    val selectedIndicesFlow = selectedIndicesState.asStateFlow()

    fun clearSelection() {
        selectedIndicesState.value = emptySet()
    }

    /**
     * Builds a new set each time so the flow emits; e.g. from {1, 3}, toggling 3 gives {1} and
     * toggling 2 gives {1, 2, 3}.
     */
    fun toggleSelection(index: Int) {
        val oldSet = selectedIndicesState.value
        selectedIndicesState.value = if (oldSet.contains(index)) {
            oldSet - index
        } else {
            oldSet + index
        }
    }

    fun setTextFieldValue(newValue: TextFieldValue) {
        textFieldValueState.value = newValue
    }
}
