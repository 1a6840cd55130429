/*
 * Renders the price card at grid index i, marking it selected when i equals selectedIndex.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.solvodor.deepchat.bot.data.bean.VipBean

class PayPriceItemContent(
    private val prices: List<VipBean.PayPrice>,
    private val selectedIndex: Int,
    private val onSelectedChange: (Int) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content(i: Int) {
        val data = prices[i]
        val isSelected = i == selectedIndex
        // The handler is rebuilt only when these keys change. For example, when selectedIndex
        // moves from 0 to 2, items 0 and 2 get new handlers.
        val itemClick = remember(isSelected, onSelectedChange, i) {
            SelectOnClick(isSelected, onSelectedChange, i)
        }
        PayPriceCard(data, isSelected, itemClick)
    }
}
