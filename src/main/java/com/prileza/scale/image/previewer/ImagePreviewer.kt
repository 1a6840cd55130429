/*
 * Returns before composing anything while the previewer is hidden. Each page's remembered zoom
 * state therefore leaves composition on close, and the next opening starts at 1x, while the page
 * position persists in the state's pagerState.
 */
package com.prileza.scale.image.previewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.prileza.scale.zoomable.pager.PagerGestureScope
import com.prileza.scale.zoomable.pager.SupportedHorizonPager
import com.prileza.scale.zoomable.previewer.PreviewerState
import com.prileza.scale.zoomable.zoomable.ZoomableView
import com.prileza.scale.zoomable.zoomable.rememberZoomableState

/** Full-screen pager of zoomable images over the screen while [state] is visible; imageLoader gives each page's painter. */
@Composable
fun ImagePreviewer(
    state: PreviewerState,
    modifier: Modifier = Modifier,
    detectGesture: PagerGestureScope = PagerGestureScope(),
    imageLoader: @Composable (Int) -> Pair<Painter, Size>,
) {
    if (!state.visible) return
    Box(modifier.fillMaxSize().background(Color.Black)) {
        // Each page asks imageLoader for its painter and gets its own zoom state, so zooming one
        // page leaves the others at 1x.
        SupportedHorizonPager(modifier = Modifier.fillMaxSize(), state = state.pagerState) { page ->
            val painter = imageLoader(page).first
            // The shared gesture scope receives the taps, double taps and long presses of every
            // page.
            ZoomableView(rememberZoomableState(), detectGesture) {
                Image(painter, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            }
        }
    }
}
