/*
 * Runs a CameraX preview with tap-to-focus and records video with audio into app-private storage,
 * publishing preview surfaces and recording progress as StateFlows. bindToCameraPreview gets the
 * camera provider, binds the preview and video capture to the given lifecycle owner, then suspends
 * until cancelled and tears everything down. Each preview surface request is published for the UI
 * and also sizes the metering factory that focusAt uses; each bind refreshes cameraControl.
 * toggleRecording starts or stops a recording, and recorder events move the record state through
 * Initial, Recording, Finishing, Finished or Error. Recording needs a prior bind, because the
 * video capture is only registered when bindCamera first builds it.
 */
package com.solvodor.deepchat.bot.vm

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.annotation.RequiresPermission
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MirrorMode.MIRROR_MODE_ON_FRONT_ONLY
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.lifecycle.LifecycleOwner
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.RecordState
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CameraXViewModel : AppViewModel() {

    companion object {
        // For creating timestamp in recorded video filename
        val TIME_PATTERN = StringCipher.decode("", "")

        // Subfolder of filesDir that holds recorded videos
        val VIDEO_DIR = StringCipher.decode("", "")

        /**
         * Converts recorder nanoseconds to milliseconds, e.g. 2,500,000,000 ns / 1,000,000 = 2500
         * ms.
         */
        const val NANOS_PER_MILLI = (1000 * 1000).toLong()
    }

    /**
     * Null until the preview delivers a surface and after teardown; while null, focusAt does
     * nothing.
     */
    private var meteringPointFactory: SurfaceOrientedMeteringPointFactory? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Taken from the camera on each bind; while null, focus requests are dropped.
     */
    private var cameraControl: CameraControl? = null

    private val recordState: MutableStateFlow<RecordState> = MutableStateFlow(RecordState.Idle)
    val recordStateFlow = recordState.asStateFlow()

    private val surfaceRequest = MutableStateFlow<SurfaceRequest?>(null)
    val surfaceRequestFlow = surfaceRequest.asStateFlow()

    /**
     * The factory is sized to the same resolution as the published surface, so focus coordinates
     * are read in that surface's pixel space.
     */
    private fun onSurfaceRequest(newSurfaceRequest: SurfaceRequest) {
        surfaceRequest.update { newSurfaceRequest }
        meteringPointFactory = SurfaceOrientedMeteringPointFactory(
            newSurfaceRequest.resolution.width.toFloat(),
            newSurfaceRequest.resolution.height.toFloat()
        )
    }

    val preview: Preview by lazy {
        Preview.Builder().build().apply {
            setSurfaceProvider(::onSurfaceRequest)
        }
    }

    /**
     * Starts on the front camera; switchCamera flips it and rebinds.
     */
    private val cameraSelectorState = MutableStateFlow(CameraSelector.DEFAULT_FRONT_CAMERA)

    /**
     * Filled only when the lazy videoCapture is first built, so toggleRecording returns early
     * until a bind has happened.
     */
    private val videoCaptureState = MutableStateFlow<VideoCapture<Recorder>?>(null)
    private val recording = MutableStateFlow<Recording?>(null)

    /**
     * Runs on the executor passed to toggleRecording; Status events carry running stats, so the
     * reported duration keeps advancing while recording.
     */
    private fun onRecordEvent(videoFile: File, event: VideoRecordEvent) {
        when (event) {
            is VideoRecordEvent.Start -> {
                recordState.value = RecordState.Recording(0)
            }

            is VideoRecordEvent.Status -> {
                val duration = event.recordingStats.recordedDurationNanos / NANOS_PER_MILLI
                recordState.value = RecordState.Recording(duration)
            }

            is VideoRecordEvent.Finalize -> {
                // On failure the handle is closed and dropped and the partial file deleted, so the
                // next toggle starts a new recording.
                if (event.hasError()) {
                    recording.value?.close()
                    recording.value = null
                    videoFile.delete()
                    recordState.value = RecordState.Error(exception = event.cause)
                } else {
                    // Clearing here lets the next toggle start a new recording whether or not
                    // toggleRecording already cleared the handle.
                    recording.value = null
                    val videoUri = Uri.fromFile(videoFile)
                    val duration = event.recordingStats.recordedDurationNanos / NANOS_PER_MILLI
                    recordState.value = RecordState.Finished(videoUri, duration)
                }
            }
        }
    }

    /**
     * Asks for UHD, FHD, HD, SD in that order; if none is supported, the fallback picks the
     * nearest quality below, or else above, SD. Building it also registers it in
     * videoCaptureState.
     */
    val videoCapture: VideoCapture<Recorder> by lazy {
        val qualities = arrayOf(Quality.UHD, Quality.FHD, Quality.HD, Quality.SD)
        val quality = qualities[3]
        val qualitySelector = QualitySelector.fromOrderedList(
            qualities.asList(), FallbackStrategy.lowerQualityOrHigherThan(quality)
        )
        val recorder = Recorder.Builder().setQualitySelector(qualitySelector).build()
        VideoCapture.Builder(recorder).setMirrorMode(MIRROR_MODE_ON_FRONT_ONLY).build().also {
            videoCaptureState.value = it
        }
    }

    /**
     * Reset RecordState.
     */
    fun resetRecordState() {
        recordState.value = RecordState.Idle
    }

    /**
     * coordinates packs two Float bit patterns, x in the high 32 bits and y in the low 32 bits;
     * e.g. 0x3F800000_40000000 gives x = 1.0, y = 2.0.
     */
    fun focusAt(coordinates: Long) {
        // Split a Long number into high 32-bits and low 32-bits
        val x = Float.fromBits((coordinates shr 32).toInt())
        val y = Float.fromBits((coordinates and 0xFFFFFFFF).toInt())
        // Without a surface there is no coordinate space yet, so the tap is ignored.
        val factory = meteringPointFactory ?: return
        val meteringPoint = factory.createPoint(x, y)
        val action = FocusMeteringAction.Builder(meteringPoint).build()
        cameraControl?.startFocusAndMetering(action)
    }

    /**
     * Without a camera provider, bindCamera returns and only the stored selector changes, to take
     * effect at the next bind.
     */
    fun switchCamera(lifecycleOwner: LifecycleOwner) {
        cameraSelectorState.value =
            if (cameraSelectorState.value == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
            else CameraSelector.DEFAULT_BACK_CAMERA
        bindCamera(lifecycleOwner)
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    fun toggleRecording(context: Context, executor: ExecutorService) {
        val videoCapture = videoCaptureState.value ?: return
        // A non-null recording means one is in progress, so this call stops it; Finishing keeps
        // the last reported duration (0 if none arrived) until the Finalize event sets Finished or
        // Error.
        recording.value?.let { recording ->
            // Stop current recording
            val duration = (recordState.value as? RecordState.Recording)?.durationMs ?: 0L
            recordState.value = RecordState.Finishing(duration)
            recording.stop()
            this.recording.value = null
            return
        }

        // mkdirs leaves an existing folder as it is; the file name is the prefix, a timestamp
        // formatted with TIME_PATTERN in the default locale, and the suffix.
        val appVideoFolder = File(context.filesDir, VIDEO_DIR)
        appVideoFolder.mkdirs()
        val timeStamp = LocalDateTime.now().format(
            DateTimeFormatter.ofPattern(
                TIME_PATTERN, Locale.getDefault()
            )
        )
        val prefix = "avatar_recording_"
        val suffix = ""
        val videoFile = File(appVideoFolder, "$prefix${timeStamp}$suffix")
        val fileOutputOptions = FileOutputOptions.Builder(videoFile).build()

        // Initial holds until the Start event arrives; the stored handle is what the next toggle
        // stops.
        recordState.value = RecordState.Initial
        this.recording.value = videoCapture.output.prepareRecording(context, fileOutputOptions)
            .withAudioEnabled().start(executor) { event ->
                onRecordEvent(videoFile, event)
            }
    }

    /**
     * Releases the camera bindings and drops every camera reference when the ViewModel is
     * destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        meteringPointFactory = null
        cameraProvider?.unbindAll()
        cameraProvider = null
        cameraControl = null
    }

    /**
     * Does nothing until bindToCameraPreview has set the provider; unbindAll first clears previous
     * bindings so preview and video capture can be rebound as one group on the current selector.
     */
    fun bindCamera(lifecycleOwner: LifecycleOwner) {
        val cameraProvider = cameraProvider ?: return
        cameraProvider.unbindAll()
        val useCaseGroup = UseCaseGroup.Builder().addUseCase(preview).addUseCase(videoCapture)
            .build()
        val camera = cameraProvider.bindToLifecycle(
            lifecycleOwner, cameraSelectorState.value, useCaseGroup
        )
        cameraControl = camera.cameraControl
    }

    /**
     * Suspends until the calling coroutine is cancelled; the finally block unbinds and clears
     * camera state, so a later call starts fresh.
     */
    suspend fun bindToCameraPreview(appContext: Context, lifecycleOwner: LifecycleOwner) {
        cameraProvider = ProcessCameraProvider.awaitInstance(appContext)
        bindCamera(lifecycleOwner)
        try {
            awaitCancellation()
        } finally {
            cameraProvider?.unbindAll()
            cameraProvider = null
            meteringPointFactory = null
            cameraControl = null
        }
    }
}
