/*
 * Builds a Compose clickable modifier whose tap runs a TextClickAction, so the stored text reaches
 * onClick only after the optional rapid-click and login checks; presses draw no indication.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvodor.deepchat.bot.StringCipher

internal class ClickableTextModifier(
    private val guardRapid: Boolean,
    private val requireLogin: Boolean,
    private val onClick: (String) -> Unit,
    private val text: String
) {
    @Composable
    fun clickableModifier(modifier: Modifier): Modifier {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        // The interaction source is remembered so one instance survives recomposition, and
        // indication = null below means no ripple is shown.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = TextClickAction(guardRapid, requireLogin, onClick, text)
        )
    }
}
