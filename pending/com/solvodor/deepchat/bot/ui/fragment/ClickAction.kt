package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class ClickAction(
    private val checkRapidClick: Boolean,
    private val checkLogin: Boolean,
    private val onItemClick: (CallWordBean) -> Unit,
    private val bean: CallWordBean
) {

    // Ignores rapid repeated clicks and opens the login screen instead of the item when required
    fun onClick() {
        if (checkRapidClick && com.solvodor.deepchat.bot.component.common.isRapidClick()) return
        if (checkLogin) {
            if (AppMmKv.launchCount.value == 1) {
                LoginWXActivity.start()
                return
            }
        }
        onItemClick(bean)
    }
}
