/*
 * Wraps Compose's HorizontalPager so that callers pass around a SupportedPagerState instead of a
 * PagerState. rememberSupportedPagerState builds the underlying PagerState and wraps it.
 * SupportedHorizonPager unwraps that state again and forwards every setting unchanged.
 * defaultFlingBehavior supplies the standard pager fling for the same wrapped state.
 */
package com.prileza.scale.zoomable.pager

import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SupportedHorizonPager(
    modifier: Modifier = Modifier,
    state: SupportedPagerState,
    pageSpacing: Dp = 0.dp,
    beyondBoundsPageCount: Int = 0,
    userScrollEnabled: Boolean = true,
    flingBehavior: TargetedFlingBehavior = defaultFlingBehavior(pagerState = state),
    content: @Composable (page: Int) -> Unit,
) {
    // beyondBoundsPageCount is passed on as beyondViewportPageCount, the number of extra pages
    // composed on each side of the visible ones; with the default 0, only visible pages are
    // composed.
    HorizontalPager(
        state = state.pagerState,
        modifier = modifier,
        pageSpacing = pageSpacing,
        beyondViewportPageCount = beyondBoundsPageCount,
        userScrollEnabled = userScrollEnabled,
        flingBehavior = flingBehavior,
    ) { pageIndex -> content(pageIndex) }
}

@Composable
fun defaultFlingBehavior(
    pagerState: SupportedPagerState
): TargetedFlingBehavior {
    return PagerDefaults.flingBehavior(state = pagerState.pagerState)
}

@Composable
fun rememberSupportedPagerState(
    initialPage: Int = 0,
    pageCount: () -> Int,
): SupportedPagerState {
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = pageCount,
    )
    // The wrapper is created once and reused on recomposition, so it stays bound to the PagerState
    // from the first composition.
    return remember { SupportedPagerState(pagerState) }
}
