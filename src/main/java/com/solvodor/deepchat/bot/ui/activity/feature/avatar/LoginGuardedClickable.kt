package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

/** Click without indication that runs [action] or [altAction] unless a rapid-click or login guard stops it. */
class LoginGuardedClickable(
    private val rapidGuard: Boolean,
    private val loginGuard: Boolean,
    private val useAltAction: Boolean,
    private val action: () -> Unit,
    private val altAction: () -> Unit
) {
    @Composable
    fun Modifier.applyClickable(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return this.clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            if (rapidGuard && isRapidClick()) return@clickable
            if (loginGuard && AppMmKv.launchCount.value == 1) {
                LoginWXActivity.Companion.start()
                return@clickable
            }
            if (!useAltAction) action() else altAction()
        }
    }
}

/**
 * The avatar grid's click: [LoginGuardedClickable] with the rapid-click guard on and the login gate when [requireLogin].
 * [showToast] is taken as the callers pass it; the code holds no toast text for it.
 */
fun Modifier.loginGuardedClickable(requireLogin: Boolean, showToast: Boolean, onClick: () -> Unit): Modifier = composed {
    with(LoginGuardedClickable(true, requireLogin, false, onClick, {})) { Modifier.applyClickable() }
}
