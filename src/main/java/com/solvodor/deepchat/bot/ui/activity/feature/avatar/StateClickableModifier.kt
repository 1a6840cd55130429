/*
 * Builds a click modifier with no ripple that selects one index in shared Compose state. A click
 * is dropped when checkRapid is set and isRapidClick reports a rapid repeat. If needLogin is set
 * and AppMmKv.launchCount equals 1, the click opens LoginWXActivity instead. Otherwise it writes
 * index into selectedIndexState, unless this entry is already selected.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class StateClickableModifier(
    private val checkRapid: Boolean,
    private val needLogin: Boolean,
    private val isSelected: Boolean,
    private val index: Int,
    private val selectedIndexState: MutableIntState,
) {
    /**
     * Must be called during composition, because remember keeps one MutableInteractionSource
     * across recompositions.
     */
    @Composable
    fun Modifier.stateClickableModifier(): Modifier {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        return this.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            if (checkRapid && isRapidClick()) return@clickable
            if (needLogin && AppMmKv.launchCount.value == 1) {
                LoginWXActivity.start()
                return@clickable
            }
            if (!isSelected) selectedIndexState.intValue = index
        }
    }
}
