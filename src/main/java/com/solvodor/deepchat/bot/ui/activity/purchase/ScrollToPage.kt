/*
 * Jumps the pager to the clicked page without animation, suspending until it lands.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerState.scrollToClickedPage(clickedPage: Int) {
    scrollToPage(clickedPage)
}
