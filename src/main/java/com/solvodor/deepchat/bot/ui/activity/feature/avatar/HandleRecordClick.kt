/*
 * Record-button click handler driven by the current RecordState. Idle starts a countdown from 3.
 * Recording calls CameraXViewModel.toggleRecording on the callback executor. Finished resets the
 * view model's record state and starts the countdown again. Countdown and record state are shared
 * State objects passed in from the caller.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.model.RecordState
import com.solvodor.deepchat.bot.vm.CameraXViewModel
import java.util.concurrent.ExecutorService

class HandleRecordClick(
    private val haptics: HapticFeedback,
    private val cameraXVm: CameraXViewModel,
    private val context: Context,
    private val videoCaptureCallbackExecutor: ExecutorService,
    private val recordingUiState: State<RecordState>,
    private val countdown: MutableState<Int?>
) : () -> Unit {

    private object Constants {
        const val COUNTDOWN_START = 3
    }

    override fun invoke() {
        // Returns before haptics or any state change when isRapidClick reports true.
        if (isRapidClick()) return
        haptics.performHapticFeedback(HapticFeedbackType.ContextClick)
        // Any other RecordState subtype reaches the empty else branch, so the click only produces
        // haptic feedback.
        when (recordingUiState.value) {
            is RecordState.Idle -> {
                // Recording is not started here; only the countdown is set, for example to 3.
                countdown.value = Constants.COUNTDOWN_START
            }
            is RecordState.Recording -> {
                cameraXVm.toggleRecording(context, videoCaptureCallbackExecutor)
            }
            is RecordState.Finished -> {
                // Reset comes first so the state leaves Finished before the new countdown of 3 is
                // written.
                cameraXVm.resetRecordState()
                countdown.value = Constants.COUNTDOWN_START
            }
            else -> {}
        }
    }
}
