/*
 * Renders one row of the price list as a PayPriceCard, marking it selected when its index equals
 * selectedIndex and reporting taps through onSelectedChange.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.VipBean

/** Item content for the price list. */
internal class PriceItemContent(
    private val prices: List<VipBean.PayPrice>,
    private val selectedIndex: Int,
    private val onSelectedChange: (Int) -> Unit,
) {
    @Composable
    fun LazyItemScope.PriceItem(i: Int) {
        StringCipher.decrypt("", "")
        // prices[i] throws if i is outside the list, so i must come from the list's own item
        // range.
        val item = prices[i]
        StringCipher.decrypt("", "")
        val isSelected = i == selectedIndex
        StringCipher.decrypt("", "")
        PayPriceCard(payPrice = item, selected = isSelected) {
            // A tap on the already selected card does nothing, so onSelectedChange fires only on a
            // real change; with selectedIndex 2, a tap on item 0 calls onSelectedChange(0).
            if (!isSelected) {
                onSelectedChange(i)
            }
        }
    }
}
