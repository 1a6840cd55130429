/*
 * Provides a ripple-free clickable modifier for a CallWordBean. Each tap goes through
 * CallWordClickAction, which can ignore the tap, open LoginWXActivity instead, or pass the bean to
 * the caller's onClick.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

fun Modifier.callWordClickable(
    checkRapidClick: Boolean = true,
    requireLogin: Boolean = true,
    onClick: (bean: CallWordBean) -> Unit,
    bean: CallWordBean
): Modifier = composed {
    // remember keeps one interaction source across recompositions of the composed block, and
    // indication = null turns off the visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = CallWordClickAction(checkRapidClick, requireLogin, onClick, bean)::handleClick
    )
}

private class CallWordClickAction(
    private val checkRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val onClick: (bean: CallWordBean) -> Unit,
    private val bean: CallWordBean,
) {
    fun handleClick() {
        // The rapid-click check runs first, so a tap rejected by isRapidClick() never reaches the
        // login check.
        if (checkRapidClick && isRapidClick()) return
        // With requireLogin true and launchCount 1, only the login activity starts; with
        // launchCount 2, onClick(bean) runs.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        onClick(bean)
    }
}
