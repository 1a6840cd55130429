package com.prileza.scale.zoomable.previewer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.prileza.scale.zoomable.pager.SupportedPagerState
import com.prileza.scale.zoomable.pager.rememberSupportedPagerState

/** Whether the previewer shows, and the pager over its pages. */
class PreviewerState(val pagerState: SupportedPagerState) {
    var visible by mutableStateOf(false)
        private set

    /** Shows the previewer on page [index]; the pager scrolls once it is laid out. */
    suspend fun open(index: Int = 0) {
        visible = true
        pagerState.scrollToPage(index)
    }

    suspend fun close() {
        visible = false
    }
}

@Composable
fun rememberPreviewerState(initialPage: Int = 0, pageCount: () -> Int): PreviewerState {
    val pagerState = rememberSupportedPagerState(initialPage, pageCount)
    return remember(pagerState) { PreviewerState(pagerState) }
}
