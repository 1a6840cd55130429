/*
 * Writes its index into the shared selectedIndex state, after the optional isRapidClick check and
 * the launchCount check that opens LoginWXActivity when it equals 1.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.MutableIntState

import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

/**
 * 捕获 index + selectedIndex，点击后更新列表选中状态。
 */
class SelectOnClick(
    private val checkRapid: Boolean,
    private val requireLogin: Boolean,
    private val index: Int,
    private val selectedIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (checkRapid && isRapidClick()) return
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.launch()
            return
        }
        selectedIndex.intValue = index
    }
}
