/*
 * Packages a confirm tap for one WorkBean as a no-argument function object, so it can be passed
 * wherever a () -> Unit click handler is expected.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.bean.WorkBean
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

internal class ProfileConfirmClick(
    private val guardRapidClick: Boolean,
    private val requiresLogin: Boolean,
    private val feedback: HapticFeedback,
    private val onConfirm: (Long) -> Unit,
    private val item: WorkBean,
) : () -> Unit {
    override fun invoke() {
        if (guardRapidClick && isRapidClick()) return
        if (requiresLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        // Reached only when neither the rapid-click check nor the launchCount == 1 login redirect
        // has returned early, and onConfirm receives the item's id rather than the bean.
        feedback.performHapticFeedback(HapticFeedbackType.Confirm)
        onConfirm(item.id)
    }
}
