/*
 * Supplies the content slot for a filled tonal button: one black, 14sp, medium-weight text label
 * whose string is produced by StringCipher.decrypt each time the label composes.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher

object FilledTonalButtonContent {

    /**
     * Typed as a RowScope extension so it can be passed directly as a Material3 button's content
     * parameter.
     */
    val Content: @Composable RowScope.() -> Unit = {
        ButtonText()
    }

    @Composable
    private fun RowScope.ButtonText() {
        Text(
            text = StringCipher.decrypt("", ""),
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
