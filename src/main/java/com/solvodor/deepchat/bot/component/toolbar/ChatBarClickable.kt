/*
 * Builds a clickable modifier for one style item that shows no press feedback and hands each tap
 * to ChatBarUserClickAction, which receives all five constructor values.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvodor.deepchat.bot.data.model.StyleItem

class ChatBarClickable(
    private val preventRapidClick: Boolean,
    private val requireLogin: Boolean,
    private val onClick: (StyleItem?) -> Unit,
    private val isUserAction: Boolean,
    private val styleItem: StyleItem
) {

    @Composable
    fun createClickable(modifier: Modifier): Modifier {
        // remember keeps one interaction source across recompositions, so the clickable does not
        // get a new source every time.
        val interactionSource = remember { MutableInteractionSource() }

        // A null indication shows no ripple; each call builds a fresh ChatBarUserClickAction whose
        // performUserClick reference becomes the tap handler.
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = ChatBarUserClickAction(preventRapidClick, requireLogin, onClick, isUserAction, styleItem)::performUserClick
        )
    }
}
