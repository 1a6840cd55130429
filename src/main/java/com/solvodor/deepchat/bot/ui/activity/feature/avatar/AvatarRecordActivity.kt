/*
 * Builds the avatar video recording screen in Compose: a camera preview with tap-to-focus, a top
 * bar with a timer and action buttons, a bottom record button, a countdown before recording and a
 * self-scrolling script panel. AvatarRecordScreen owns the screen state and hands pieces of it
 * down to the top bar, bottom bar and preview overlay. That state is the view model's record and
 * surface-request flows, an autofocus request pair, the tips toggle and the countdown. A tap on
 * the preview goes to the view model's focusAt and also sets a new autofocus request, which shows
 * a focus ring for one second. A countdown written by the bottom bar ticks down once per second in
 * the screen's own effect and calls toggleRecording when it reaches zero.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.camera.compose.CameraXViewfinder
import androidx.camera.core.SurfaceRequest
import androidx.camera.viewfinder.compose.MutableCoordinateTransformer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.takeOrElse
import androidx.compose.ui.util.packFloats
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import theme.AppColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.model.RecordState
import com.solvodor.deepchat.bot.utils.ext.formatDuration
import com.solvodor.deepchat.bot.vm.CameraXViewModel
import kotlinx.coroutines.delay
import theme.panelBackground
import theme.swatch20
import theme.swatch25
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 数字人视频录制页
 *
 * 预览画面：
 * - 使用 CameraX Viewfinder 展示实时预览，并支持点击对焦，展示对焦框。
 * - 顶部的录制提示入口用于展开/收起录制指引。
 */
@SuppressLint("MissingPermission")
@Composable
fun AvatarRecordScreen() {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val hapticFeedback = LocalHapticFeedback.current
    val activity = LocalActivity.current
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recording
    // state outlives recomposition of this screen.
    val cameraXVm: CameraXViewModel = viewModel()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // title and button state freeze while the screen is in the background.
    val recordingUiState by cameraXVm.recordStateFlow.collectAsStateWithLifecycle()
    // Stays null until the view model emits a request, and no viewfinder is drawn while it is
    // null.
    val surfaceRequest by cameraXVm.surfaceRequestFlow.collectAsStateWithLifecycle()
    // Shared between the viewfinder, which keeps it matched to the displayed surface, and the tap
    // handler, which uses it to map tap points into surface coordinates.
    val coordinateTransformer = remember { MutableCoordinateTransformer() }
    // Remembered so one single-thread executor serves every recording call from this screen; it is
    // shut down in the DisposableEffect below.
    val videoCaptureCallbackExecutor = remember { Executors.newSingleThreadExecutor() }
    // A random UUID paired with the tap offset, where Offset.Unspecified means the ring is hidden.
    // The UUID makes a second tap on the same spot a new request. Hiding keeps the same id, so the
    // remembered location below is not recomputed.
    val (autofocusRequest, setAutofocusRequest) = remember { mutableStateOf(UUID.randomUUID() to Offset.Unspecified) }
    val autofocusRequestId = autofocusRequest.first
    val showAutofocusIndicator = autofocusRequest.second.isSpecified
    // 对焦框位置只随新的对焦请求更新，隐藏动画期间保持原位
    val autofocusLocation = remember(autofocusRequestId) { autofocusRequest.second }
    var showRecordTips by remember { mutableStateOf(true) }
    // Kept as a MutableState object so the bottom bar can write it directly. Null means no
    // countdown is running.
    val countdownState = remember { mutableStateOf<Int?>(null) }
    var countdown by countdownState

    // Rebinds the preview whenever the lifecycle owner changes, and passes the application context
    // rather than the activity.
    LaunchedEffect(lifecycleOwner) { cameraXVm.bindToCameraPreview(context.applicationContext, lifecycleOwner) }
    // Runs once when the screen leaves composition, so the executor is not shut down while the
    // screen is shown.
    DisposableEffect(Unit) { onDispose { videoCaptureCallbackExecutor.shutdown() } }
    // The hide effect only exists while the ring is visible. It is keyed on the request id, so a
    // new tap cancels the pending timer and starts a fresh one-second wait.
    if (showAutofocusIndicator) {
        LaunchedEffect(autofocusRequestId) {
            delay(1000)
            // Reuses the same id with an Unspecified offset. The ring fades out where it was,
            // because autofocusLocation is only recalculated when the id changes. Example: a tap
            // at (100, 200) gives (id1, (100, 200)), and one second later (id1, Unspecified) hides
            // the ring while it stays at (100, 200).
            setAutofocusRequest(autofocusRequestId to Offset.Unspecified)
        }
    }

    // 倒计时每秒递减，归零后开始录制
    LaunchedEffect(countdown) {
        // Each assignment below changes the key and restarts this effect. Null stops the chain.
        val currentCountdown = countdown ?: return@LaunchedEffect
        if (currentCountdown <= 0) {
            countdown = null
            // countdown is cleared before recording is toggled, so the restarted effect sees null
            // and returns without toggling again. Starting from 3: after 1 s it is 2, then 1, then
            // 0, and the zero pass toggles recording with no further wait.
            cameraXVm.toggleRecording(context, videoCaptureCallbackExecutor)
        } else {
            delay(1000)
            countdown = currentCountdown - 1
        }
    }

    // innerPadding is forwarded so the overlays stay clear of the top and bottom bars, while the
    // viewfinder still fills the whole screen.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AvatarRecordTopBar(
                activity = activity,
                recordingUiState = recordingUiState,
                hapticFeedback = hapticFeedback,
                cameraXVm = cameraXVm,
                lifecycleOwner = lifecycleOwner,
                onToggleRecordTips = { showRecordTips = !showRecordTips },
            )
        },
        bottomBar = {
            RecordBottomBar(
                context = context,
                hapticFeedback = hapticFeedback,
                recordingUiState = recordingUiState,
                cameraXVm = cameraXVm,
                videoCaptureCallbackExecutor = videoCaptureCallbackExecutor,
                countdown = countdownState,
            )
        },
        containerColor = swatch20,
    ) { innerPadding ->
        CameraPreviewOverlay(
            autofocusLocation = autofocusLocation,
            showAutofocusIndicator = showAutofocusIndicator,
            surfaceRequest = surfaceRequest,
            coordinateTransformer = coordinateTransformer,
            cameraXVm = cameraXVm,
            autofocusRequest = setAutofocusRequest,
            showRecordTips = showRecordTips,
            countdown = countdown,
            innerPadding = innerPadding,
        )
    }
}

/**
 * 录制页顶部栏：返回键、标题计时、录制提示切换按钮以及翻转摄像头按钮。
 */
@Composable
private fun AvatarRecordTopBar(
    activity: Activity?,
    recordingUiState: RecordState,
    hapticFeedback: HapticFeedback,
    cameraXVm: CameraXViewModel,
    lifecycleOwner: LifecycleOwner,
    onToggleRecordTips: () -> Unit,
) {
    // A 48 dp bar placed below the status bar inset.
    val topBarModifier = Modifier
        .fillMaxWidth()
        .windowInsetsPadding(WindowInsets.statusBars)
        .height(48.dp)
    // The timer shows elapsed duration while recording or finishing and the total duration once
    // finished. Any other state shows a fixed title from StringCipher.
    val topBarTitle = when (recordingUiState) {
        is RecordState.Recording -> recordingUiState.durationMs.formatDuration()
        is RecordState.Finishing -> recordingUiState.durationMs.formatDuration()
        is RecordState.Finished -> recordingUiState.totalDurationMs.formatDuration()
        else -> StringCipher.decrypt("", "")
    }

    CommonTopBar(
        modifier = topBarModifier,
        title = topBarTitle,
        style = TextStyle(color = Color.White, fontSize = 18.sp),
        actions = {
            TopBarActions(
                hapticFeedback = hapticFeedback,
                cameraXVm = cameraXVm,
                lifecycleOwner = lifecycleOwner,
                onToggleRecordTips = onToggleRecordTips,
                recordingUiState = recordingUiState,
            )
        },
        onBackClick = { activity?.finish() },
    )
}

/**
 * Two icon buttons. The tips toggle is always enabled, while flipping the camera is disabled only
 * in the RecordState.Recording state.
 */
@Composable
private fun TopBarActions(
    hapticFeedback: HapticFeedback,
    cameraXVm: CameraXViewModel,
    lifecycleOwner: LifecycleOwner,
    onToggleRecordTips: () -> Unit,
    recordingUiState: RecordState,
) {
    IconButton(
        onClick = { onTipsToggleClick(hapticFeedback, onToggleRecordTips) },
    ) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            tint = Color.White
        )
    }
    IconButton(
        enabled = recordingUiState !is RecordState.Recording,
        onClick = { onFlipCameraClick(hapticFeedback, cameraXVm, lifecycleOwner) },
    ) {
        // Dims the flip icon with the same condition that disables its button, so the image shows
        // the disabled state.
        FlipCameraIcon(recordingUiState)
    }
}

@Composable
private fun FlipCameraIcon(recordingUiState: RecordState) {
    Image(
        painter = painterResource(R.drawable.ic_flip),
        contentDescription = null,
        alpha = if (recordingUiState is RecordState.Recording) 0.3f else 1f
    )
}

/**
 * Plays haptic feedback and then flips the tips panel visibility held in AvatarRecordScreen. This
 * handler has no rapid-click guard.
 */
private fun onTipsToggleClick(hapticFeedback: HapticFeedback, toggleRecordTips: () -> Unit) {
    hapticFeedback.performHapticFeedback(HapticFeedbackType.ContextClick)
    toggleRecordTips()
}

private fun onFlipCameraClick(
    hapticFeedback: HapticFeedback,
    cameraXVm: CameraXViewModel,
    lifecycleOwner: LifecycleOwner,
) {
    // Repeated taps that isRapidClick rejects return before any haptic feedback or camera switch
    // happens.
    if (isRapidClick()) return
    hapticFeedback.performHapticFeedback(HapticFeedbackType.ContextClick)
    cameraXVm.switchCamera(lifecycleOwner)
}

/**
 * 底部控制区。
 */
@Composable
private fun RecordBottomBar(
    context: Context,
    hapticFeedback: HapticFeedback,
    recordingUiState: RecordState,
    cameraXVm: CameraXViewModel,
    videoCaptureCallbackExecutor: ExecutorService,
    countdown: MutableState<Int?>,
) {
    // A ConstraintLayout holding a single record button. It sits 40 dp above the navigation bar
    // inset.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(bottom = 40.dp)
    ) {
        val record = createRef()
        // The click handler below is remembered without the recording state as a key, so it reads
        // the current state through this holder instead of a stale captured value.
        val recordingState = rememberUpdatedState(recordingUiState)
        FilledTonalButton(
            onClick = remember(context, hapticFeedback, cameraXVm, videoCaptureCallbackExecutor) {
                // The countdown holder is passed by reference. Any value written to it drives the
                // countdown effect in AvatarRecordScreen.
                RunRecordAction(context, hapticFeedback, cameraXVm, videoCaptureCallbackExecutor, recordingState, countdown)
            },
            modifier = Modifier.fillMaxWidth(0.7f).height(45.dp).constrainAs(record, ConstrainToParent),
            colors = ButtonDefaults.filledTonalButtonColors(containerColor = AppColors.swatch25, contentColor = AppColors.swatch23),
            contentPadding = PaddingValues(0.dp)
        ) { RecordingLabel(recordingState) }
    }
}

/**
 * 预览层封装：放置相机预览、录制提示浮层、倒计时与对焦指示圆。
 */
@Composable
private fun CameraPreviewOverlay(
    autofocusLocation: Offset,
    showAutofocusIndicator: Boolean,
    surfaceRequest: SurfaceRequest?,
    coordinateTransformer: MutableCoordinateTransformer,
    cameraXVm: CameraXViewModel,
    autofocusRequest: (Pair<UUID, Offset>) -> Unit,
    showRecordTips: Boolean,
    countdown: Int?,
    innerPadding: PaddingValues,
) {
    // Children are stacked in order, so the focus ring draws over the countdown, the countdown
    // over the tips, and all of them over the preview.
    Box(modifier = Modifier.fillMaxSize()) {
        surfaceRequest?.let {
            CameraXViewfinder(
                surfaceRequest = it,
                modifier = Modifier
                    .fillMaxSize()
                    .consumeWindowInsets(innerPadding)
                    .pointerInput(Unit) {
                        detectTapGestures { tapCoords ->
                            with(coordinateTransformer) {
                                // transform() maps the tap from composable space into surface
                                // space. packFloats packs the resulting x and y into the single
                                // Long that focusAt takes.
                                cameraXVm.focusAt(tapCoords.transform().let { packFloats(it.x, it.y) })
                            }
                            // The ring uses the untransformed tap point because it is placed in
                            // this Box's own coordinates. The fresh UUID restarts the one-second
                            // hide timer.
                            autofocusRequest(UUID.randomUUID() to tapCoords)
                        }
                    },
                coordinateTransformer = coordinateTransformer
            )
        }
        // 顶部录制提示
        AnimatedVisibility(
            modifier = Modifier
                .padding(innerPadding)
                .align(Alignment.TopCenter)
                .offset(y = 24.dp),
            visible = showRecordTips,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            ScrollWordContent()
        }
        // 录制前倒计时展示
        AnimatedVisibility(
            modifier = Modifier
                .padding(innerPadding)
                .align(Alignment.Center),
            visible = (countdown != null && countdown > 0),
            enter = fadeIn() + scaleIn(initialScale = 0.5f),
            exit = fadeOut() + scaleOut(targetScale = 1.5f),
        ) {
            // CountdownText draws nothing for null or non-positive values.
            CountdownText(countdown)
        }
        // 对焦指示
        val autofocusEntranceTransition = fadeIn() +
                scaleIn(
                    initialScale = 1.5f, animationSpec = spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessLow,
                    ),
                )
        val autofocusExitTransition = fadeOut(animationSpec = tween(300)) +
                scaleOut(targetScale = 0.8f)
        AnimatedVisibility(
            modifier = Modifier
                .offset { autofocusLocation.takeOrElse { Offset.Zero }.round() }
                // 移到焦圆中间
                .offset((-24).dp, (-24).dp),
            visible = showAutofocusIndicator,
            enter = autofocusEntranceTransition,
            exit = autofocusExitTransition,
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .border(1.dp, Color.White, CircleShape)
            )
        }
    }
}

@Composable
private fun CountdownText(countdown: Int?) {
    // The same positive check as the visibility condition, so a null or zero count never renders a
    // digit.
    countdown?.let {
        if (it > 0) {
            Text(
                text = countdown.toString(),
                color = swatch25,
                fontSize = 96.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * 录制指引：逐项自动滚动的朗读文案。
 */
@Composable
internal fun ScrollWordContent(modifier: Modifier = Modifier) {
    // Built once: two Word blocks around one Instruction, each with text from StringCipher. The
    // scroll effect relies on this list's order and size.
    val items = remember {
        listOf(
            AvatarSpeechItem.Word(
                buildAnnotatedString {
                    append(StringCipher.decrypt("", ""))
                    append(StringCipher.decrypt("", ""))
                }
            ),
            AvatarSpeechItem.Instruction(StringCipher.decrypt("", "")),
            AvatarSpeechItem.Word(
                buildAnnotatedString {
                    append(StringCipher.decrypt("", ""))
                    append(StringCipher.decrypt("", ""))
                    append(StringCipher.decrypt("", ""))
                    append(StringCipher.decrypt("", ""))
                }
            ),
        )
    }

    // A 180 dp panel at 90% width. The title takes its share, and the inner scrolling column gets
    // what remains after padding and spacing.
    Column(
        modifier = modifier
            .fillMaxWidth(0.9f)
            .height(180.dp)
            .background(panelBackground, RoundedCornerShape(12.dp))
            .border(0.5.dp, swatch25, RoundedCornerShape(12.dp))
            .padding(horizontal = 34.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Text(
            text = StringCipher.decrypt("", ""),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        val scrollState = rememberScrollState()
        // Maps from item index to measured top and height, filled by onGloballyPositioned below.
        // They are state maps, so size changes restart the effect.
        val itemPositions = remember { mutableStateMapOf<Int, Float>() }
        val itemHeights = remember { mutableStateMapOf<Int, Float>() }

        // Keyed on the map sizes. The effect returns early until every item has reported, then
        // starts the loop once all positions are known. Later position updates that keep the sizes
        // unchanged do not restart it.
        LaunchedEffect(itemPositions.size, itemHeights.size) {
            if (itemPositions.size != items.size || itemHeights.size != items.size) {
                return@LaunchedEffect
            }

            // 循环滚动：逐项滚动后停留片刻再回到顶部
            while (true) {
                delay(1000)
                items.forEachIndexed { index, item ->
                    val itemTopPosition = itemPositions[index] ?: 0f
                    val itemHeight = itemHeights[index] ?: 0f
                    when (item) {
                        is AvatarSpeechItem.Word -> {
                            // 计算滚动持续时长
                            val lineCount = item.text.text.count { it == '\n' } + 1
                            // 滚动到当前项底部位置
                            scrollState.animateScrollTo(
                                value = (itemTopPosition + itemHeight).toInt(),
                                animationSpec = tween(
                                    durationMillis = lineCount * 1500,
                                    easing = LinearEasing
                                )
                            )
                        }

                        is AvatarSpeechItem.Instruction -> {
                            // 滚动到当前项顶部位置
                            scrollState.animateScrollTo(
                                value = itemTopPosition.toInt(),
                                animationSpec = tween(
                                    durationMillis = 1000,
                                    easing = LinearEasing
                                )
                            )
                        }
                    }
                }
                delay(1000)
                // After a one-second pause at the end, the view jumps back to the top without
                // animation. The loop runs until the effect is cancelled.
                scrollState.scrollTo(0)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            items.forEachIndexed { index, item ->
                when (item) {
                    is AvatarSpeechItem.Word -> {
                        Text(
                            text = item.text,
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily.Monospace,
                            modifier = Modifier.onGloballyPositioned { coordinates ->
                                itemPositions[index] = coordinates.positionInParent().y
                                itemHeights[index] = coordinates.size.height.toFloat()
                            }
                        )
                    }

                    is AvatarSpeechItem.Instruction -> {
                        Text(
                            text = item.text,
                            color = swatch25,
                            fontSize = 15.sp,
                            modifier = Modifier.onGloballyPositioned { coordinates ->
                                itemPositions[index] = coordinates.positionInParent().y
                                itemHeights[index] = coordinates.size.height.toFloat()
                            }
                        )
                    }
                }
            }
        }
    }
}
