/*
 * Wraps a ClickAction so a Compose Modifier can send taps to it. Both extensions add a clickable
 * with no press indication, and its onClick calls ClickAction.onClick, which runs the rapid-click
 * and login checks before the action. The extensions are members, so callers reach them inside
 * with(ClickableModifier(...)).
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.model.ChatState

class ClickableModifier private constructor(private val clickAction: ClickAction) {

    constructor(
        checkRapidClick: Boolean,
        checkLogin: Boolean,
        onItemClick: (CallWordBean) -> Unit,
        bean: CallWordBean
    ) : this(ClickAction(checkRapidClick, checkLogin, onItemClick, bean))

    /**
     * Tab variant: the ClickAction skips onSelect when selected is true, so tapping the current
     * tab again does nothing.
     */
    constructor(
        isLoginRequired: Boolean,
        isLoginCheck: Boolean,
        selected: Boolean,
        onSelect: (ChatState) -> Unit,
        item: ChatState
    ) : this(ClickAction(isLoginRequired = isLoginRequired, isLoginCheck = isLoginCheck, selected = selected, onSelect = onSelect, item = item))

    @Composable
    fun Modifier.applyClickable(): Modifier {
        return clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = clickAction::onClick
        )
    }

    /**
     * Same behaviour as applyClickable, with the interaction source held in a local first.
     */
    @Composable
    fun Modifier.clickableModifier(): Modifier {
        // Remembered so this call site keeps the same interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null, // 按压时不产生水波纹
            onClick = clickAction::onClick,
        )
    }
}
