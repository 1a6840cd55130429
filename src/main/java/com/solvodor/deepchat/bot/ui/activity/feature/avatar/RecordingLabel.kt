/*
 * Row label whose text is one of two StringCipher.decrypt results, chosen by whether the record
 * state is Recording.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.RecordState

@Composable
fun RowScope.RecordingLabel(
    recordingUiState: State<RecordState>
) {
    // Reading recordingUiState.value here recomposes the label on each state change. Idle,
    // Finished and every other non-Recording state share the else text.
    Text(
        when (recordingUiState.value) {
            is RecordState.Recording -> StringCipher.decrypt("", "")
            else -> StringCipher.decrypt("", "")
        },
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}
