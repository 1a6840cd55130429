/*
 * Builds an edge-to-edge screen that pairs a live camera preview with an avatar video player and
 * recording controls. onCreate styles the system bars and composes TOGGLE_CONTENT, which places
 * the mask, camera preview, top and bottom navigation, player, countdown, flash, processing
 * overlay and focus tip in one ConstraintLayout. A Hilt CameraXViewModel supplies the recording
 * state, the capture state and the avatar player. The player, its playback position and its
 * play-when-ready flag are held here, and AvatarPlayer writes them back through setter callbacks.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.RecordState
import com.solvodor.deepchat.bot.vm.CameraXViewModel
import java.util.UUID

class DigitalAvatarSpeechActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the status and navigation bars; the root's
        // systemBarsPadding then keeps the layout clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The status bar gets a dark style with one scrim color and the navigation bar a light
        // style with a light and a dark scrim color, each parsed from a StringCipher.decrypt
        // result.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.parseColor(StringCipher.decrypt("", ""))),
            navigationBarStyle = SystemBarStyle.light(Color.parseColor(StringCipher.decrypt("", "")),
                Color.parseColor(StringCipher.decrypt("", "")))
        )
        setContent {
            Constants.TOGGLE_CONTENT()
        }
    }

    private companion object {

        private object Constants {
            /**
             * A getter, so every read builds a new composable lambda; onCreate reads it once
             * inside setContent.
             */
            val TOGGLE_CONTENT: @Composable (() -> Unit)
                get() = {
                    ConstraintLayout(modifier = Modifier
                        .fillMaxSize()
                        .systemBarsPadding()
                        .background(ComposeColor.White)) {
                        AvatarMask().invoke()

                        val context = LocalContext.current
                        val lifecycleOwner = LocalLifecycleOwner.current
                        val haptics = LocalHapticFeedback.current
                        val topGuideline = createGuidelineFromTop(TOP_NAV_HEIGHT.dp)

                        // Remembered so the same Preview use case and PreviewView survive
                        // recomposition; FIT_CENTER scales the camera frame to fit whole inside
                        // the view and keeps its aspect ratio.
                        val preview = remember { Preview.Builder().build() }
                        val previewView = remember { PreviewView(context).apply {
                            scaleType = PreviewView.ScaleType.FIT_CENTER
                        } }
                        // Pair equality compares both parts, so the random UUID makes a new
                        // request unequal to the old one even at the same offset.
                        // CameraPreviewContent replaces the pair through onSetAutofocusRequest,
                        // and ClickFocusTip reads it.
                        var autofocusRequest by remember { mutableStateOf(UUID.randomUUID() to Offset.Zero) }
                        CameraPreviewContent(
                            lifecycleOwner = lifecycleOwner,
                            previewView = previewView,
                            preview = preview,
                            autofocusRequest = autofocusRequest,
                            onSetAutofocusRequest = {
                                autofocusRequest = it
                            }
                        )
                        AvatarTopNav(topGuideline = topGuideline).invoke(this)

                        // CamX
                        val cameraXVm: CameraXViewModel = hiltViewModel()
                        // Collected only while the lifecycle is at least STARTED.
                        val recordingUiState = cameraXVm.recordingUiState.collectAsStateWithLifecycle()
                        val captureUiState = cameraXVm.captureUiState.collectAsStateWithLifecycle()

                        // Reads avatarVideoPlayer.value on every call, so AvatarPlayer gets the
                        // view model's current player rather than the one present at first
                        // composition.
                        val currentPlayer: () -> Player? =
                            remember { { cameraXVm.avatarVideoPlayer.value } }

                        // Seeded once from the view model's player; after that it changes only
                        // through AvatarPlayer's onSetPlayer, and the bottom navigation reads the
                        // same value.
                        var player by remember { mutableStateOf(currentPlayer()) }
                        var playbackPosition by remember { mutableLongStateOf(0L) }
                        var playWhenReady by remember { mutableStateOf(true) }

                        // Starts at 0; the Recording branch below and RunCountDownTimer share it.
                        val countdown = remember { mutableIntStateOf(0) }
                        // Keyed on the state value, so each new recording state cancels the
                        // previous block and runs again; states other than Finishing and Recording
                        // do nothing.
                        LaunchedEffect(recordingUiState.value) {
                            when (recordingUiState.value) {
                                is RecordState.Finishing -> {
                                    cameraXVm.releaseRecording()
                                    cameraXVm.generatingVideoRecorded(context)
                                }

                                is RecordState.Recording -> {
                                    countdown.countDown()
                                }

                                else -> {}
                            }
                        }
                        // Only the first reference from createRefs is taken, and the bottom
                        // navigation uses it to constrain itself.
                        val (record) = createRefs()
                        createAvatarBottomNav(player,record, recordingUiState).invoke(this@ConstraintLayout)

                        // Video player section
                        AvatarPlayer(
                            context,
                            cameraXVm,
                            preview,
                            captureUiState,
                            playbackPosition,
                            onSetPlaybackPosition = {
                                playbackPosition = it
                            },
                            playWhenReady = playWhenReady,
                            player = player,
                            onSetPlayer = {
                                player = it
                            },
                            onSetPlayWhenReady = {
                                playWhenReady = it
                            },
                            currentPlayer = currentPlayer
                        ).invoke(this@ConstraintLayout)

                        RunCountDownTimer(lifecycleOwner, countdown, recordingUiState, context, cameraXVm)

                        AvatarFlash(cameraXVm = cameraXVm, recordingUiState = recordingUiState).invoke()

                        AvatarProcessing().invoke(recordingUiState = recordingUiState)

                        // Click focus tip
                        ClickFocusTip(autofocusRequest.first, autofocusRequest.second).invoke()
                    }
                }
        }
    }
}
