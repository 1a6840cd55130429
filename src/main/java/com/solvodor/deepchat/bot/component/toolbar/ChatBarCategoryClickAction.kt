/*
 * Turns a category tap into a no-argument function that filters rapid taps, may divert to login,
 * and otherwise hands the stored category to the callback.
 */
package com.solvodor.deepchat.bot.component.toolbar

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.TextToImageCategory
import com.daldero.module.user.ui.LoginWXActivity

class ChatBarCategoryClickAction(
    private val preventRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val onCategoryClick: (TextToImageCategory) -> Unit,
    private val category: TextToImageCategory
) : () -> Unit {

    fun onClick() {
        if (preventRapidClick && isRapidClick()) {
            return
        }

        // Login is forced only when the launch count is exactly 1; returning here skips the
        // category callback for that tap.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.launch()
            return
        }

        onCategoryClick(category)
    }

    override fun invoke() {
        onClick()
    }
}
