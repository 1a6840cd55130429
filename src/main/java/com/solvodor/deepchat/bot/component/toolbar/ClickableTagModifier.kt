/*
 * Builds a click modifier for a feature tag that shows no press indication, along with the action
 * it fires. clickableModifier remembers one interaction source per call site and wraps base in
 * clickable, passing a TagClickAction built from the same four constructor values; invoke simply
 * forwards to it. On click, the action first drops rapid repeats when checkRapidClick is set. It
 * then either starts LoginWXActivity or runs the feature's onClick with the stored context.
 */
package com.solvodor.deepchat.bot.component.toolbar

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.ChatFeature
import com.daldero.module.user.ui.LoginWXActivity

class ClickableTagModifier(
    private val checkRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val feature: ChatFeature,
    private val context: Context
) {
    class TagClickAction(
        private val checkRapidClick: Boolean,
        private val requireLogin: Boolean,
        private val feature: ChatFeature,
        private val context: Context
    ) : () -> Unit {
        override fun invoke() {
            if (this.checkRapidClick && isRapidClick()) {
                return
            }
            // Login is forced only when requireLogin is true and the stored launch count is
            // exactly 1; a count of 2 or 0 falls through to the feature action.
            if (this.requireLogin && (AppMmKv.launchCount.value as Number).toInt() == 1) {
                LoginWXActivity.start()
            } else {
                this.feature.onClick.invoke(this.context)
            }
        }
    }

    @Composable
    fun clickableModifier(base: Modifier): Modifier {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        val interactionSource = remember { MutableInteractionSource() }
        return base.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = TagClickAction(
                checkRapidClick = this.checkRapidClick,
                requireLogin = this.requireLogin,
                feature = this.feature,
                context = this.context
            )
        )
    }

    @Composable
    operator fun invoke(base: Modifier): Modifier {
        return clickableModifier(base)
    }
}
