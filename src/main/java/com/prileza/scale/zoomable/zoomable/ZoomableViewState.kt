/*
 * Keeps zoom and pan in Compose state and applies them through a graphics layer around the
 * content. Multi-finger gestures, and any drag while zoomed, go to transform and are consumed. A
 * single finger at 1x stays unconsumed for the pager. Taps and long presses go to the gesture
 * callbacks, and a double tap the callbacks leave unhandled toggles between 1x and 2x.
 */
package com.prileza.scale.zoomable.zoomable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import com.prileza.scale.zoomable.pager.GestureCallbacks

/** Zoom and pan of one page: pinching scales between 1x and maxScale, dragging pans while zoomed. */
class ZoomableViewState(val maxScale: Float = 4f) {
    var scale by mutableFloatStateOf(1f)
        private set
    var offset by mutableStateOf(Offset.Zero)
        private set

    fun transform(pan: Offset, zoom: Float) {
        // The scale multiplies and is clamped: 3x with a 1.5 pinch gives 4.5, held at 4x, and
        // pinching below 1x stops at 1x.
        scale = (scale * zoom).coerceIn(1f, maxScale)
        // At 1x the pan is dropped, so unzoomed content stays centered.
        offset = if (scale == 1f) Offset.Zero else offset + pan
    }

    /**
     * A zoom of 0 makes the product 0, which clamps to 1 and so also zeroes the offset.
     */
    fun reset() = transform(Offset.Zero, 0f)
}

@Composable
fun rememberZoomableState() = remember { ZoomableViewState() }

/** Shows content under the state's zoom; a single finger at 1x is left to the pager, double tap zooms in or back. */
@Composable
fun ZoomableView(state: ZoomableViewState, gesture: GestureCallbacks, content: @Composable () -> Unit) {
    Box(
        Modifier.fillMaxSize()
            .pointerInput(state) {
                awaitEachGesture {
                    awaitFirstDown(requireUnconsumed = false)
                    do {
                        val event = awaitPointerEvent()
                        // Two or more pointers, or a zoomed view, turn the event into pinch and
                        // pan; consuming the changes keeps the pager from scrolling as well.
                        if (event.changes.size > 1 || state.scale > 1f) {
                            state.transform(event.calculatePan(), event.calculateZoom())
                            event.changes.forEach { it.consume() }
                        }
                    } while (event.changes.any { it.pressed })
                }
            }
            .pointerInput(gesture) {
                // A double tap goes first to onDoubleTap. Only when that returns false does the
                // view reset a zoom, or zoom from 1x to 2x, centered because the offset at 1x is
                // zero.
                detectTapGestures(
                    onTap = { gesture.onTap() },
                    onDoubleTap = { if (!gesture.onDoubleTap()) { if (state.scale > 1f) state.reset() else state.transform(Offset.Zero, 2f) } },
                    onLongPress = { gesture.onLongPress() },
                )
            }
            .graphicsLayer { scaleX = state.scale; scaleY = state.scale; translationX = state.offset.x; translationY = state.offset.y },
        contentAlignment = Alignment.Center,
    ) { content() }
}
