/*
 * Builds a Compose Modifier that makes an element clickable with no visual indication, and routes
 * the click to a SelectOnClick that applies the stored rapid-click and launch-count gates before
 * writing index into selectedIndex.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * 给 Modifier 加上无点击效果的 clickable，捕获 index + selectedIndex，点击交给 SelectOnClick。
 */
class ClickableModifier(
    private val checkRapid: Boolean,
    private val requireLogin: Boolean,
    private val index: Int,
    private val selectedIndex: MutableIntState,
) {
    @Composable
    fun clickableModifier(
        modifier: Modifier,
    ): Modifier {
        // Remembered so the same interaction source survives recomposition instead of being
        // recreated on each pass.
        val interactionSource = remember { MutableInteractionSource() }
        val newModifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = SelectOnClick(checkRapid, requireLogin, index, selectedIndex),
        )
        return newModifier
    }
}
