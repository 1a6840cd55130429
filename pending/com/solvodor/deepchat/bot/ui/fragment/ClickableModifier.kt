package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.solvodor.deepchat.bot.data.bean.CallWordBean

class ClickableModifier(
    private val checkRapidClick: Boolean,
    private val checkLogin: Boolean,
    private val onItemClick: (CallWordBean) -> Unit,
    private val bean: CallWordBean
) {

    @Composable
    fun Modifier.applyClickable(): Modifier {
        val clickAction = ClickAction(checkRapidClick, checkLogin, onItemClick, bean)

        return clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = clickAction::onClick
        )
    }
}
