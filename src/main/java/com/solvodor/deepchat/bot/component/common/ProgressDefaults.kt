/*
 * Shared sizes and color for drawing a progress bar outline and its horizontal padding.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ProgressDefaults {
    val outlineWidth: Dp = 1.dp
    val leadingPadding: Dp = 4.dp
    val trailingPadding: Dp = 4.dp

    @Composable
    fun outlineColor(): Color = MaterialTheme.colorScheme.outline.copy(alpha = 0.6f)
}
