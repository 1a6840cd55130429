package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solvodor.deepchat.bot.data.bean.VipBean

class PayWayItemContent(
    private val payWays: List<VipBean.PayWay>,
    private val selectedIndex: Int,
    private val onSelectedChange: (Int) -> Unit,
) {
    @Composable
    fun RenderPayWayItem(scope: LazyItemScope, index: Int) {
        val payWay = payWays[index]
        val isSelected = index == selectedIndex
        val onClick = remember(isSelected, onSelectedChange, index) {
            SelectOnClickAction(isSelected = isSelected, onSelectedChange = onSelectedChange, index = index)
        }
        showPayWayItem(payWay, isSelected, onClick)
    }
}
