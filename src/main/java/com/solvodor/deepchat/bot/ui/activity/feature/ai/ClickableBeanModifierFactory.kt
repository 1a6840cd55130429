/*
 * Builds a click modifier for a call-word card that guards each tap before passing the whole
 * CallWordBean to onSelect. clickableModifier attaches a ClickBeanAction that holds the same four
 * settings. On every tap, that action runs its checks in order: rapid-click, then login, then
 * selection.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

/**
 * CallWord 点击修饰符工厂：防连点、需要时先跳登录，再回调所选 bean。
 */
internal class ClickableBeanModifierFactory(
    private val checkRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val onSelect: (CallWordBean) -> Unit,
    private val bean: CallWordBean,
) {
    @Composable
    fun clickableModifier(source: Modifier): Modifier {
        // remember keeps one interaction source for this composition slot across recompositions.
        // Because indication is null, the tap shows no visual feedback.
        val callWorldInteractionSource = remember { MutableInteractionSource() }
        return source.clickable(
            interactionSource = callWorldInteractionSource,
            indication = null,
            onClick = ClickBeanAction(checkRapidClick, requireLogin, onSelect, bean),
        )
    }

    private class ClickBeanAction(
        private val checkRapidClick: Boolean,
        private val requireLogin: Boolean,
        private val onSelect: (CallWordBean) -> Unit,
        private val bean: CallWordBean,
    ) : () -> Unit {
        override fun invoke() {
            // The rapid-click check comes first, so a fast repeat tap neither opens login nor
            // selects.
            if (checkRapidClick && isRapidClick()) return
            // When login is required and launchCount holds exactly 1, the login screen opens and
            // onSelect is skipped. Any other value, such as 2, lets the tap through.
            if (requireLogin && AppMmKv.launchCount.value == 1) {
                LoginWXActivity.start()
                return
            }
            onSelect(bean)
        }
    }
}
