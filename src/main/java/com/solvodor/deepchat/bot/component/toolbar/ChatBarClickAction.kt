/*
 * Handles a click on a RatioItem option. It can drop rapid repeat clicks, can open LoginWXActivity
 * when launchCount equals 1, and otherwise toggles the selection through onSelect.
 */
package com.solvodor.deepchat.bot.component.toolbar

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.RatioItem
import com.daldero.module.user.ui.LoginWXActivity

class ChatBarClickAction(
    private val guardRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val onSelect: (RatioItem?) -> Unit,
    private val selected: Boolean,
    private val item: RatioItem
) {

    /**
     * 聊天尺寸选项点击操作抽象，包含抗频点击判定与登录态校验闭环。
     */
    fun performClick() {
        // Because && short-circuits, isRapidClick is only evaluated when guardRapidClick is true.
        if (guardRapidClick && isRapidClick()) {
            return
        }
        // Returning right after LoginWXActivity.start leaves the selection unchanged.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        // 再次点击已选中项时取消选择
        onSelect(if (selected) {
            null
        } else {
            item
        })
    }
}
