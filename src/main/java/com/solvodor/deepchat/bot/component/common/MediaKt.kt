/*
 * Builds Compose video playback pieces on Media3 ExoPlayer and Coil: two player composables, a
 * seek slider with its thumb and track, a still-frame preview and a millisecond time formatter.
 * Each player composable creates its own ExoPlayer inside remember keyed on the URI, prepares it
 * there, and releases it in a DisposableEffect, so a new URI or leaving composition frees the old
 * player. ExoPlayerSurface wires the player into VideoSlider, which reports drag positions back
 * through a callback so the time label can follow the finger before the seek is applied.
 * VideoPlayer instead toggles playback by tapping and shows a transient play or pause overlay.
 */
@file:OptIn(UnstableApi::class)
@file:kotlin.OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvodor.deepchat.bot.component.common

import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.ContentFrame
import androidx.media3.ui.compose.state.ProgressStateWithTickCount
import androidx.media3.ui.compose.state.rememberMuteButtonState
import androidx.media3.ui.compose.state.rememberPlayPauseButtonState
import androidx.media3.ui.compose.state.rememberProgressStateWithTickCount
import androidx.media3.ui.compose.state.rememberProgressStateWithTickInterval
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.withContext
import theme.AppColors
import coil3.video.videoFrameMillis

/**
 * Plays mediaUri in a loop, showing a spinner until the first frame and, when showControls is
 * true, a bottom bar with play or pause, a seek slider and a position and duration label. The
 * player is created and prepared in remember(mediaUri) and started in DisposableEffect(player), so
 * playback begins only after the surface is in composition; onDispose releases it, which also
 * covers the old player when the URI changes.
 */
@OptIn(UnstableApi::class)
@Composable
@JvmOverloads
fun ExoPlayerSurface(
    mediaUri: Uri,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    showControls: Boolean = false
) {
    val context = LocalContext.current

    val player = remember(mediaUri) {
        // These renderer options are experimental Media3 APIs, which is why the file and function
        // opt in to UnstableApi; the late threshold is in microseconds, so 20_000L is 20 ms.
        val renderersFactory = DefaultRenderersFactory(context).apply {
            forceEnableMediaCodecAsynchronousQueueing()
            experimentalSetLateThresholdToDropDecoderInputUs(20_000L)
            experimentalSetEnableMediaCodecVideoRendererPrewarming(true)
        }

        // DefaultLoadControl checks that the playback and rebuffer thresholds do not exceed the
        // minimum buffer and that minimum does not exceed maximum, so changing any of the four
        // durations must keep 1000 and 2000 at or below 2500, and 2500 at or below 5000.
        ExoPlayer.Builder(context, renderersFactory).apply {
            // 优化加载控制
            setLoadControl(
                androidx.media3.exoplayer.DefaultLoadControl.Builder()
                    .setAllocator(
                        androidx.media3.exoplayer.upstream.DefaultAllocator(
                            true,
                            16
                        )
                    )
                    .setBufferDurationsMs(
                        2500,   // 最小缓冲
                        5000,   // 最大缓冲
                        1000,   // 播放缓冲
                        2000    // 重新缓冲
                    )
                    .setTargetBufferBytes(2 * 1024 * 1024) // 目标缓冲区大小
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build()
            )
                // 启用动态调度
                .experimentalSetDynamicSchedulingEnabled(true)
                .setSeekBackIncrementMs(5000)
                .setSeekForwardIncrementMs(5000)
                .setHandleAudioBecomingNoisy(true)
        }.build().apply {
            setMediaItem(MediaItem.fromUri(mediaUri))
            // REPEAT_MODE_ONE loops the single item, so the player never stays in the ended state
            // and the slider keeps cycling from the end back to zero.
            repeatMode = Player.REPEAT_MODE_ONE
            // 禁用不必要的功能
            setWakeMode(C.WAKE_MODE_NONE)
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT

            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                }

                override fun onPlayerError(error: PlaybackException) {
                    StringCipher.decrypt("", "")
                    val errorCode = error.errorCode
                    error.message
                }

                override fun onVideoSizeChanged(videoSize: VideoSize) {

                }
            })
            // Preparing inside remember starts loading while the first composition is still
            // running; play() is deferred to the effect below.
            prepare()
        }
    }

    // Both button state and progress state observe the same player, so they stay in step with any
    // seek made by VideoSlider.
    val playPauseButtonState = rememberPlayPauseButtonState(player)
    // Width in pixels of the slider, reported from onGloballyPositioned; it stays 0 until the
    // first layout pass.
    var sliderWidth by remember { mutableIntStateOf(0) }
    // Starts with no ticks and is later given one tick per slider pixel, so the progress value
    // changes about as often as the thumb can move a whole pixel. For example, a 300 px slider on
    // a 60 s clip updates roughly every 200 ms.
    val progressState = rememberProgressStateWithTickCount(
        player,
        totalTickCount = 0
    )
    // Keyed on sliderWidth so the tick count is set again after a resize; the check skips the
    // initial 0 from before layout.
    LaunchedEffect(sliderWidth) {
        if (sliderWidth > 0) {
            progressState.updateTotalTickCount(sliderWidth)
        }
    }
    // A second progress state that ticks once a second, used only for the text label, where finer
    // updates would not change the shown seconds.
    val progressState1 = rememberProgressStateWithTickInterval(
        player = player,
        tickIntervalMs = 1000L  // Updates every second
    )
    // Holds the position under the user's finger while dragging and null otherwise; VideoSlider
    // sets it back to null shortly after a drag ends.
    var draggingPositionMs by remember { mutableStateOf<Long?>(null) }

    // Keyed on the player, so a URI change disposes and releases the old player before the new one
    // plays.
    DisposableEffect(player) {
        player.play()
        onDispose { player.release() }
    }

    // UI 渲染
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The trailing lambda is the shutter shown until a frame is rendered, so the spinner
        // covers loading; keepContentOnReset keeps the last frame visible instead of clearing to
        // the shutter.
        ContentFrame(
            player = player,
            modifier = Modifier.fillMaxSize(),
            surfaceType = 1,
            contentScale = contentScale,
            keepContentOnReset = true
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                color = colorResource(R.color.primary),
                strokeWidth = 3.dp,
                trackColor = Color.Transparent,
                strokeCap = StrokeCap.Round
            )
        }

        if (showControls) {
            // 控制按钮容器
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter), // 在容器内部底部中央
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // iOS 风格的播放按钮
                Button(
                    onClick = { playPauseButtonState.onClick() },
                    modifier = Modifier.size(32.dp), // 更小的按钮尺寸
                    enabled = playPauseButtonState.isEnabled,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent, // 透明背景
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // 播放/暂停图标
                    Icon(
                        imageVector = if (playPauseButtonState.showPlay)
                            Icons.Rounded.PlayArrow
                        else
                            Icons.Rounded.Pause,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )

                }

                // iOS 风格播放进度条
                VideoSlider(
                    player = player,
                    progressState = progressState,
                    onDraggingPositionChange = { positionMs ->
                        draggingPositionMs = positionMs
                    },
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            sliderWidth = coordinates.size.width
                        }
                        .fillMaxWidth()
                        .weight(1f), // Fill available space

                    trackHeight = 3.dp  // iOS style thinner track
                )

                // Spacer helper that is not declared among these functions; it is used here only
                // with a 4 dp argument.
                HorizontalSpacer(4.dp)

                // A drag position takes precedence, so while the thumb moves the label shows where
                // the seek will land rather than where playback is.
                val positionMs = draggingPositionMs ?: progressState1.currentPositionMs
                val durationMs = progressState1.durationMs
                Text(
                    text = remember(positionMs, durationMs) {
                        // The separator and the formatted durations come from StringCipher and
                        // formatTime; the remember keys make the string rebuild only when the
                        // shown position or duration changes.
                        buildAnnotatedString {
                            append(positionMs.formatTime())
                            append(StringCipher.decrypt("", ""))
                            append(progressState1.durationMs.formatTime())
                        }
                    },
                    color = Color.White,  // 设置颜色
                    fontSize = 12.sp,     // 设置字体大小
                    fontFamily = FontFamily.Monospace,  // 使用等宽字体显示数字更美观
                    maxLines = 1
                )

                HorizontalSpacer(4.dp)
            }
        }
    }

}

/**
 * Maps a 0 to 1 slider onto the player's timeline, seeking only when the drag finishes and
 * reporting debounced preview positions while it is in progress. The thumb and track are replaced
 * by SliderThumb and SliderTrackBars, and the track shows buffered progress behind the played
 * part.
 */
@Composable
fun VideoSlider(
    player: Player,
    progressState: ProgressStateWithTickCount,
    onDraggingPositionChange: (Long?) -> Unit,
    modifier: Modifier = Modifier,
    trackHeight: Dp = 4.dp,              // Height of the progress bar
    thumbSize: Dp = 12.dp,                // Size of the thumb
    activeTrackColor: Color = AppColors.primary(),
    bufferedTrackColor: Color = Color.Gray.copy(alpha = 0.5f),
    inactiveTrackColor: Color = Color.Gray.copy(alpha = 0.3f),
    thumbColor: Color = Color.White,
    thumbBorderColor: Color = AppColors.primary(),
    thumbBorderWidth: Dp = 2.dp,
    dragUpdateIntervalMs: Long = 50L  // 提高拖动更新频率到50ms
) {
    // Local value drawn by the slider; it follows playback when idle and follows the finger while
    // dragging.
    var sliderValue by remember { mutableFloatStateOf(0f) }
    val interactionSource = remember { MutableInteractionSource() }
    // Derived from the slider's interaction source, so it is true only during an actual drag
    // gesture and not for a simple tap.
    val isDragging by interactionSource.collectIsDraggedAsState()
    // player.duration is negative (C.TIME_UNSET) while unknown, so clamping to 1 turns that into a
    // value that the later "> 1" checks reject, which blocks bogus seeks before the duration
    // arrives. It is read during composition, not observed.
    val cachedDuration = player.duration.coerceAtLeast(1L)
    
    // 定期更新滑块位置
    LaunchedEffect(progressState.currentPositionProgress, isDragging) {
        // Playback updates are ignored while dragging so the thumb does not jump back under the
        // finger.
        if (!isDragging) {
            sliderValue = progressState.currentPositionProgress
        }
    }

    // 拖动更新（提高频率）
    LaunchedEffect(isDragging) {
        // Restarting on isDragging cancels the collector when the drag ends. The debounce emits
        // only after sliderValue has been still for dragUpdateIntervalMs, so a steady drag reports
        // its position when the finger pauses.
        if (isDragging) {
            // 使用 snapshotFlow 收集拖动值
            snapshotFlow { sliderValue }
                .debounce(dragUpdateIntervalMs)
                .collect { newValue ->
                    withContext(Dispatchers.Main) {
                        val duration = cachedDuration
                        if (duration > 1) {
                            // Worked example: with a 120000 ms duration and a value of 0.25, this
                            // reports 30000 ms to the parent.
                            onDraggingPositionChange((duration * newValue.toDouble()).toLong())
                        }
                    }
                }
        } else {
            // 拖动结束
            delay(200)
            // The 200 ms pause keeps the dragged position in the label while the seek lands,
            // avoiding a brief flash of the old position. This branch also runs once on first
            // composition, where clearing an already null value has no effect.
            onDraggingPositionChange(null)
        }
    }

    // 自定义替换默认的 Slider
    Slider(
        value = sliderValue,
        onValueChange = { newValue ->
            // 直接更新值，无需额外判断
            sliderValue = newValue
        },
        modifier = modifier,
        enabled = player.isCurrentMediaItemSeekable,
        onValueChangeFinished = {
            // 拖动结束时应用更改
            if (cachedDuration > 1 && player.isCurrentMediaItemSeekable) {
                // Same mapping as the preview: a value of 0.5 on a 90000 ms clip seeks to 45000
                // ms. The seek happens only once per gesture, here, rather than on every value
                // change.
                player.seekTo((sliderValue * cachedDuration).toLong())
            }
        },
        interactionSource = interactionSource,
        thumb = { sliderState ->
            SliderThumb(
                isDragging = isDragging,
                thumbSize = thumbSize,
                thumbColor = thumbColor,
                thumbBorderColor = thumbBorderColor,
                thumbBorderWidth = thumbBorderWidth
            )
        },
        track = { sliderState ->
            SliderTrackBars(
                sliderValue = sliderValue,  // 使用本地状态
                bufferedProgress = progressState.bufferedPositionProgress,
                trackHeight = trackHeight,
                activeTrackColor = activeTrackColor,
                bufferedTrackColor = bufferedTrackColor,
                inactiveTrackColor = inactiveTrackColor
            )
        },
        valueRange = 0f..1f
    )
}

/**
 * Circle thumb that grows by 20 percent with a springy animation while dragging and deepens its
 * shadow.
 */
@Composable
fun SliderThumb(
    isDragging: Boolean,
    thumbSize: Dp,
    thumbColor: Color,
    thumbBorderColor: Color,
    thumbBorderWidth: Dp
) {
    // iOS style thumb with smooth scaling
    val animatedThumbSize by animateDpAsState(
        targetValue = if (isDragging) thumbSize * 1.2f else thumbSize,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMedium
        ),
        label = StringCipher.decrypt("", "")
    )

    // The outer box is fixed at the enlarged size, so the thumb can grow without changing the
    // slider's layout. For example, a 12 dp thumb gets a 14.4 dp slot.
    Box(
        modifier = Modifier
            .size(thumbSize * 1.2f)
            .wrapContentSize(Alignment.Center),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(animatedThumbSize)
                .shadow(
                    elevation = if (isDragging) 4.dp else 2.dp,
                    shape = CircleShape
                )
                .background(
                    color = thumbColor,
                    shape = CircleShape
                )
                .then(
                    if (thumbBorderWidth > 0.dp) {
                        // A border is added only for a positive width, so passing 0 dp gives a
                        // plain filled circle.
                        Modifier.border(
                            width = thumbBorderWidth,
                            color = thumbBorderColor,
                            shape = CircleShape
                        )
                    } else Modifier
                )
        )
    }
}

/**
 * Draws three stacked rounded bars, from back to front: the full inactive track, the buffered
 * fraction and the played fraction. Later children paint over earlier ones, so the active bar must
 * come last to stay visible over the buffered bar. Both fractions are clamped to 0 to 1, and the
 * TopStart alignment makes the partial bars grow from the left edge.
 */
@Composable
fun SliderTrackBars(
    sliderValue: Float,
    bufferedProgress: Float,
    trackHeight: Dp,
    activeTrackColor: Color,
    bufferedTrackColor: Color,
    inactiveTrackColor: Color
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(trackHeight)
            .wrapContentHeight(Alignment.CenterVertically),
        contentAlignment = Alignment.TopStart
    ) {
        // Inactive track (background)
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(inactiveTrackColor, RoundedCornerShape(trackHeight / 2))
        )

        // Buffered progress track
        Spacer(
            modifier = Modifier
                .fillMaxWidth(bufferedProgress.coerceIn(0f, 1f))
                .fillMaxHeight()
                .background(bufferedTrackColor, RoundedCornerShape(trackHeight / 2))
        )

        // Active progress track
        Spacer(
            modifier = Modifier
                .fillMaxWidth(sliderValue.coerceIn(0f, 1f))
                .fillMaxHeight()
                .background(activeTrackColor, RoundedCornerShape(trackHeight / 2))
        )
    }
}

/**
 * Shows a single frame taken 1000 ms into the video as a cropped image through Coil's video frame
 * support. The request is rebuilt on each recomposition.
 */
@Composable
fun VideoFrame(
    videoUri: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val imageRequest = ImageRequest.Builder(context)
        .data(videoUri)
        .videoFrameMillis(1000L)
        .crossfade(true)
        .build()

    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * Splits milliseconds into whole hours, minutes and seconds, dropping any remainder under a
 * second. For example, 3725000 gives 3725 s, then 1 h, 2 min, 5 s. Zero and negative values,
 * including an unknown duration, return a separate string before any arithmetic.
 */
fun Long.formatTime(): String {
    if (this <= 0) return StringCipher.decrypt("", "")
    val totalSeconds = this / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    return when {
        // The three-value pattern is used only when there is at least one hour; otherwise minutes
        // and seconds go to a two-value pattern, and minutes can then be up to 59.
        hours > 0 -> StringCipher.decrypt("", "").format(hours, minutes, seconds)
        else -> StringCipher.decrypt("", "").format(minutes, seconds)
    }
}

/**
 * Looping player that toggles play and pause when the video is tapped, briefly shows an overlay
 * icon and offers an optional mute toggle in the bottom-left corner. Unlike ExoPlayerSurface, it
 * starts playback from the player listener once the player reports ready. It also uses a smaller
 * buffer window with the default renderers.
 */
@OptIn(UnstableApi::class)
@Composable
@JvmOverloads
fun VideoPlayer(
    modifier: Modifier = Modifier,
    mediaUri: Uri = StringCipher.decrypt("", "").toUri(),
    contentScale: ContentScale = ContentScale.Fit,
    showVolumeButton: Boolean = true
) {
    val context = LocalContext.current

    // As in ExoPlayerSurface, a new player is built and prepared whenever mediaUri changes, and
    // the effect below disposes of the old one.
    val player = remember(mediaUri) {
        ExoPlayer.Builder(context).apply {
            setLoadControl(
                androidx.media3.exoplayer.DefaultLoadControl.Builder()
                    .setAllocator(
                        androidx.media3.exoplayer.upstream.DefaultAllocator(
                            true,
                            16
                        )
                    )
                    .setBufferDurationsMs(
                        1500,   // 最小缓冲
                        3000,   // 最大缓冲
                        500,    // 播放缓冲
                        1000    // 重新缓冲
                    )
                    .setTargetBufferBytes(2 * 1024 * 1024)
                    .build()
            )
                .experimentalSetDynamicSchedulingEnabled(true)
        }.build().apply {
            setMediaItem(MediaItem.fromUri(mediaUri))
            repeatMode = Player.REPEAT_MODE_ONE
            setWakeMode(C.WAKE_MODE_NONE)
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        // Calling play() each time the player reaches STATE_READY starts playback
                        // once loading finishes, with no separate start call.
                        Player.STATE_READY -> {
                            play()
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    StringCipher.decrypt("", "")
                    val errorCode = error.errorCode
                    error.message
                }

                override fun onVideoSizeChanged(videoSize: VideoSize) {
                }
            })
            prepare()
        }
    }

    // stop() before release() halts playback and loading before the player's resources are freed.
    DisposableEffect(player) {
        onDispose {
            player.stop()
            player.release()
        }
    }

    val playPauseButtonState = rememberPlayPauseButtonState(player)
    val muteButtonState = rememberMuteButtonState(player)
    // True after a tap on the video and cleared automatically once playback resumes.
    var showControls by remember { mutableStateOf(false) } // 控制浮标显示

    // Keyed on showPlay, so it runs when playback starts or pauses. The overlay is hidden 100 ms
    // after playing starts and stays up while paused.
    LaunchedEffect(playPauseButtonState.showPlay) {
        if (!playPauseButtonState.showPlay && showControls) {
            delay(100)
            showControls = false
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        ContentFrame(
            player = player,
            modifier = Modifier
                .fillMaxSize()
                .composed {
                    // Wrapping clickable in composed lets remember give each modifier its own
                    // interaction source. Passing a null indication removes the ripple over the
                    // video.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Toggles playback and shows the overlay. When this starts playback, the
                        // effect above hides the overlay again after 100 ms.
                        playPauseButtonState.onClick() // 切换播放/暂停
                        showControls = true
                    }
                },
            surfaceType = 1,
            contentScale = contentScale,
            keepContentOnReset = true
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                color = colorResource(R.color.primary),
                strokeWidth = 3.dp,
                trackColor = Color.Transparent,
                strokeCap = StrokeCap.Round
            )
        }

        // 播放/暂停浮标
        if (showControls) {
            // showPlay is true when playback is paused or cannot play, so the play icon appears
            // then and the pause icon appears while playing.
            if (playPauseButtonState.showPlay) {
                Image(
                    painter = painterResource(R.drawable.ic_play),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .composed {
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Tapping the overlay icon toggles playback just like tapping the
                                // frame, but leaves showControls unchanged; the effect above hides
                                // it once playback starts.
                                playPauseButtonState.onClick()
                            }
                        }
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_pause),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .composed {
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                playPauseButtonState.onClick()
                            }
                        }
                )
            }
        }

        if (showVolumeButton) {
            // showMuted follows the player's volume state, so the icon also updates when the
            // volume changes elsewhere.
            val iconId =
                if (muteButtonState.showMuted) R.drawable.ic_volume_off else R.drawable.ic_volume_up
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier
                    .offset((12).dp, (-12).dp)
                    .align(Alignment.BottomStart)
                    .size(24.dp)
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            muteButtonState.onClick()
                        }
                    }
            )
        }
    }
}
