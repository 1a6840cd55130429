/*
 * Models each phase of a recording as one sealed state, so a when over RecordState must cover
 * every case; all durations are in milliseconds.
 */
package com.solvodor.deepchat.bot.data.model

import android.net.Uri
import androidx.annotation.StringRes
import com.solvodor.deepchat.bot.R

sealed class RecordState {
    object Initial : RecordState()
    object Idle : RecordState()
    data class Recording(val durationMs: Long) : RecordState()
    data class Paused(val durationMs: Long) : RecordState()
    data class Finishing(val durationMs: Long) : RecordState()
    /**
     * Only this state carries the output file, along with the total length.
     */
    data class Finished(val fileUri: Uri, val totalDurationMs: Long) : RecordState()
    /**
     * With no arguments it falls back to the generic recording-failed string and no cause.
     */
    data class Error(
        @StringRes val messageResId: Int = R.string.error_recording_failed,
        val exception: Throwable? = null
    ) : RecordState()
}
