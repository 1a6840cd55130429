/*
 * Handles a tap on one WorkBean as a () -> Unit object. The rapid-click check and the login
 * redirect (requiresLogin with launchCount 1) run first. Next, a deleted item outside select mode
 * goes to onDeletedClick. Any other tap plays a ContextClick haptic and passes the item's id to
 * onItemClick.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.bean.WorkBean
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

internal class ProfileItemClick(
    private val guardRapidClick: Boolean,
    private val requiresLogin: Boolean,
    private val selectMode: Boolean,
    private val item: WorkBean,
    private val onDeletedClick: (WorkBean) -> Unit,
    private val feedback: HapticFeedback,
    private val onItemClick: (Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (guardRapidClick && isRapidClick()) return
        if (requiresLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        // Outside select mode a deleted item is handed to its own callback
        if (!selectMode && item.isDeleted == 1) {
            onDeletedClick(item)
            return
        }
        feedback.performHapticFeedback(HapticFeedbackType.ContextClick)
        onItemClick(item.id)
    }
}
