/*
 * Works like callWordClickable but hands the caller only the bean's uuid. Each tap goes through
 * CallWordUuidClickAction, which can ignore the tap, open LoginWXActivity, or invoke onClick with
 * the uuid.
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

/** 点击时以 uuid 回调的可点击修饰符 */
fun Modifier.callWordUuidClickable(
    checkRapidClick: Boolean = true,
    requireLogin: Boolean = true,
    onClick: (uuid: String) -> Unit,
    bean: CallWordBean
): Modifier = composed {
    // The remembered interaction source survives recomposition, and indication = null disables the
    // press effect.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = CallWordUuidClickAction(checkRapidClick, requireLogin, onClick, bean)::handleClick
    )
}

private class CallWordUuidClickAction(
    private val checkRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val onClick: (uuid: String) -> Unit,
    private val bean: CallWordBean,
) {
    fun handleClick() {
        // A tap that isRapidClick() rejects returns before the login check.
        if (checkRapidClick && isRapidClick()) return
        // When requireLogin is true and launchCount equals 1, the tap opens LoginWXActivity and
        // onClick never runs; with requireLogin false the tap goes straight to onClick.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        // Only bean.uuid is passed on, so callers get the string and not the bean.
        onClick(bean.uuid)
    }
}
