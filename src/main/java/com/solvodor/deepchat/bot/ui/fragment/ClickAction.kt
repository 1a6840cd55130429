package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.ChatState
import com.daldero.module.user.ui.LoginWXActivity

class ClickAction private constructor(
    private val checkRapidClick: Boolean,
    private val checkLogin: Boolean,
    private val action: () -> Unit
) {

    constructor(
        checkRapidClick: Boolean,
        checkLogin: Boolean,
        onItemClick: (CallWordBean) -> Unit,
        bean: CallWordBean
    ) : this(checkRapidClick, checkLogin, { onItemClick(bean) })

    // A tab: selecting the tab that is already selected does nothing
    constructor(
        isLoginRequired: Boolean,
        isLoginCheck: Boolean,
        selected: Boolean,
        onSelect: (ChatState) -> Unit,
        item: ChatState
    ) : this(isLoginRequired, isLoginCheck, { if (!selected) onSelect(item) })

    // Ignores rapid repeated clicks and opens the login screen instead of the item when required
    fun onClick() {
        if (checkRapidClick && com.solvodor.deepchat.bot.component.common.isRapidClick()) return
        if (checkLogin) {
            if (AppMmKv.launchCount.value == 1) {
                LoginWXActivity.start()
                return
            }
        }
        action()
    }
}
