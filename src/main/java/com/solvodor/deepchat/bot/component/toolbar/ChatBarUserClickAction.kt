/*
 * Handles a click on a StyleItem option. It can drop rapid repeat clicks, can open LoginWXActivity
 * when launchCount equals 1, and otherwise toggles the selection through onSelect.
 */
package com.solvodor.deepchat.bot.component.toolbar

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.StyleItem
import com.daldero.module.user.ui.LoginWXActivity

class ChatBarUserClickAction(
    private val guardRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val onSelect: (StyleItem?) -> Unit,
    private val selected: Boolean,
    private val item: StyleItem
) {

    /**
     * 样式图片点击操作抽象，包含抗频点击判定与登录态校验闭环。
     */
    fun performUserClick() {
        // Because && short-circuits, isRapidClick runs only when guardRapidClick is true.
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
