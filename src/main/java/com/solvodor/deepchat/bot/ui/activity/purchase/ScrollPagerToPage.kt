/*
 * Jumps the pager to clickedPage without animation, suspending until the scroll is done.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToPage(pagerState: PagerState, clickedPage: Int) {
    pagerState.scrollToPage(clickedPage)
}
