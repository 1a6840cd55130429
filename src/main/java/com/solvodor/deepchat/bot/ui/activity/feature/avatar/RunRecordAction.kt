/*
 * Record-button action that passes requestAudioPermission the context and a HandleRecordClick
 * built from the same dependencies, which acts as the callback.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import com.solvodor.deepchat.bot.data.model.RecordState
import com.solvodor.deepchat.bot.utils.ext.requestAudioPermission
import com.solvodor.deepchat.bot.vm.CameraXViewModel
import java.util.concurrent.ExecutorService

class RunRecordAction(
    private val context: Context,
    private val haptics: HapticFeedback,
    private val cameraXVm: CameraXViewModel,
    private val videoCaptureCallbackExecutor: ExecutorService,
    private val recordingUiState: State<RecordState>,
    private val countdown: MutableState<Int?>
) : () -> Unit {
    override fun invoke() {
        // A new HandleRecordClick is built on every press. That is harmless because it keeps no
        // mutable state of its own: countdown and record state live in the passed-in State
        // objects.
        requestAudioPermission(context, HandleRecordClick(haptics, cameraXVm, context, videoCaptureCallbackExecutor, recordingUiState, countdown))
    }
}
