/*
 * Renders one 14sp, medium-weight Text label in a RowScope, with its string produced at
 * composition time by StringCipher.decrypt.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.StringCipher

// FilledTonalButton 内的文字标签
@Composable
fun RowScope.buildLabel() {
    Text(
        text = StringCipher.decrypt("", ""),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
