/*
 * Builds a clickable modifier with no indication that passes a fixed index to one of two
 * callbacks. Inside the click lambda it first runs a rapid-click check, then a login gate read
 * from AppMmKv, so a click either guard stops runs neither callback.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

/** Click without indication that passes [index] to one of two actions unless a guard stops it. */
class LoginGuardedIndexClickable(
    private val rapidGuard: Boolean,
    private val loginGuard: Boolean,
    private val useAltAction: Boolean,
    private val altIndexAction: (Int) -> Unit,
    private val index: Int,
    private val suppressAction: Boolean,
    private val indexAction: (Int) -> Unit
) {
    @Composable
    fun Modifier.applyClickable(): Modifier {
        // Remembered so the same interaction source is kept across recompositions.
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
            // useAltAction is checked before suppressAction, so with both true altIndexAction
            // still runs; suppressAction only silences indexAction.
            if (useAltAction) {
                altIndexAction(index)
                return@clickable
            }
            if (!suppressAction) {
                indexAction(index)
            }
        }
    }
}
