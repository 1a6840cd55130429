/*
 * Builds a Compose click modifier for one call-word item that shows no ripple and passes the
 * word's uuid to onWordClick. A click is dropped when checkRapid is set and isRapidClick reports a
 * repeat. When requireLogin is set and the stored launch count equals 1, LoginWXActivity is
 * launched and the callback is skipped.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class CallWordClickableModifier(
    private val checkRapid: Boolean,
    private val requireLogin: Boolean,
    private val onWordClick: (String) -> Unit,
    private val word: CallWordBean,
) {
    @Composable
    fun Modifier.clickableModifier(): Modifier {
        StringCipher.decrypt(
            "",
            ""
        )
        StringCipher.decrypt(
            "",
            ""
        )
        // Remembered so the same interaction source survives recomposition of the item.
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            // The rapid-click check runs first, so a dropped repeat click never reaches the login
            // redirect.
            if (checkRapid && isRapidClick()) {
                return@clickable
            }
            // Opens the WeChat login screen instead of handling the click
            if (requireLogin && AppMmKv.launchCount.value.toInt() == 1) {
                LoginWXActivity.launch()
                return@clickable
            }
            // Only the uuid is passed on, not the whole bean.
            onWordClick(word.uuid)
        }
    }
}
