/*
 * Click handler that sends a TextToImageMessage's id to onSend, unless a rapid click is dropped or
 * a login screen is opened first.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.TextToImageMessage
import com.daldero.module.user.ui.LoginWXActivity

internal class MessageClickAction(
    private val guardRapid: Boolean,
    private val requireLogin: Boolean,
    private val onSend: (String) -> Unit,
    private val message: TextToImageMessage
) : Function0<Unit> {
    override fun invoke() {
        if (guardRapid && isRapidClick()) return
        // With requireLogin set, a launchCount of exactly 1 starts LoginWXActivity and skips
        // onSend, while any other count falls through.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        onSend(message.id)
    }
}
