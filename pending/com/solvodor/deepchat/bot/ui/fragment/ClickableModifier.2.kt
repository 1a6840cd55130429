package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.solvodor.deepchat.bot.data.model.ChatState

class ClickableModifier(private val isLoginRequired: Boolean ,  private val isLoginCheck: Boolean , private val selected: Boolean ,private  val onSelect: (ChatState) -> Unit , private val item: ChatState) {

    @Composable
    fun Modifier.clickableModifier(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interactionSource,
            indication = null, // 按压时不产生水波纹
            onClick = ClickAction(
                isLoginRequired = isLoginRequired,
                isLoginCheck = isLoginCheck,
                selected = selected,
                onSelect = onSelect,
                item = item
            )::onClick,

        )
    }

}
