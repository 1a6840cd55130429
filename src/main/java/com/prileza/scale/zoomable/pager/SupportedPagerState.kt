/*
 * Exposes part of a Compose PagerState, with every property read straight through to the wrapped
 * state. Both scroll methods suspend until the wrapped state's own scroll finishes, so they must
 * be called from a coroutine.
 */
package com.prileza.scale.zoomable.pager

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.pager.PagerState

open class SupportedPagerState(
    val pagerState: PagerState
) {
    suspend fun animateScrollToPage(page: Int, pageOffsetFraction: Float = 0f) {
        pagerState.animateScrollToPage(page, pageOffsetFraction)
    }

    val currentPage: Int
        get() = pagerState.currentPage

    val interactionSource: InteractionSource
        get() = pagerState.interactionSource

    val pageCount: Int
        get() = pagerState.pageCount

    val targetPage: Int
        get() = pagerState.targetPage

    suspend fun scrollToPage(page: Int, pageOffsetFraction: Float = 0f) {
        pagerState.scrollToPage(page, pageOffsetFraction)
    }
}
