/*
 * Runs the same guarded click chain as the other profile modifiers and differs only in its
 * outcome. First comes the optional isRapidClick() early return, then the LoginWXActivity redirect
 * when requiresLogin is set and AppMmKv.launchCount is 1. After those, it plays a ContextClick
 * haptic and calls selectAll on the model.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.vm.ProfileViewModel
import com.daldero.module.user.ui.LoginWXActivity

internal fun Modifier.profileContextModifier(
    guardRapidClick: Boolean,
    requiresLogin: Boolean,
    feedback: HapticFeedback,
    model: ProfileViewModel,
): Modifier = composed {
    // composed lets this remember run once per element, so the source survives recomposition, and
    // with no indication the press shows no visible effect.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = {
            if (guardRapidClick && isRapidClick()) return@clickable
            if (requiresLogin && AppMmKv.launchCount.value == 1) {
                LoginWXActivity.start()
                return@clickable
            }
            feedback.performHapticFeedback(HapticFeedbackType.ContextClick)
            model.selectAll()
        },
    )
}
