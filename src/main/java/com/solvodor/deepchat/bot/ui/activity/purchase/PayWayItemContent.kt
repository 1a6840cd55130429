/*
 * Renders the pay-way row at list index i, marking it selected when i equals selectedIndex.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.solvodor.deepchat.bot.data.bean.VipBean

class PayWayItemContent(
    private val ways: List<VipBean.PayWay>,
    private val selectedIndex: Int,
    private val onSelectedChange: (Int) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(i: Int) {
        val data = ways[i]
        val isSelected = i == selectedIndex
        // Keyed on selection, callback and index, so an unchanged row reuses its click handler
        // across recompositions.
        val itemClick = remember(isSelected, onSelectedChange, i) {
            PayWaySelectOnClick(isSelected, onSelectedChange, i)
        }
        PayWayItem(data, isSelected, itemClick)
    }
}
