/*
 * Attaches click handling for a RatioItem option to a given modifier, with no press indication.
 * Each call builds a new ChatBarClickAction from the constructor values and passes its
 * performClick as onClick. As a result, the handler acts on the selected flag and item captured
 * when this ran.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.RatioItem

class ChatBarClickableModifier(
    private val guardRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val onSelect: (RatioItem?) -> Unit,
    private val selected: Boolean,
    private val item: RatioItem
) {

    /**
     * 为聊天尺寸选项图提供抗频校验与登录操作闭环。
     * @param modifier 原始修饰符，待附加可点击行为。
     * @return 附带点击行为后的修饰符。
     */
    @Composable
    fun clickableModifier(modifier: Modifier): Modifier {
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        StringCipher.decrypt("", "")
        return modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
            onClickLabel = null,
            role = null,
            onClick = ChatBarClickAction(
                guardRapidClick,
                requireLogin,
                onSelect,
                selected,
                item,
            )::performClick
        )
    }
}
