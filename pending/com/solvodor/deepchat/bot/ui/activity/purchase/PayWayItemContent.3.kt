package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.VipBean

/** Item content for the pay-way list. */
internal class PayWayItemContent(
    private val payWays: List<VipBean.PayWay>,
    private val selectedIndex: Int,
    private val onSelectedChange: (Int) -> Unit,
) {
    @Composable
    fun LazyItemScope.PayWayItem(i: Int) {
        StringCipher.decrypt("", "")
        val item = payWays[i]
        StringCipher.decrypt("", "")
        val isSelected = i == selectedIndex
        StringCipher.decrypt("", "")
        showPayWayItem(item = item, isSelected = isSelected) {
            if (!isSelected) {
                onSelectedChange(i)
            }
        }
    }
}
