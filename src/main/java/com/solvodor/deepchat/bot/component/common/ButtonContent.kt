/*
 * Supplies ready-made labels for row-based button slots. Each stored lambda has the same RowScope
 * composable type as a Material3 button's content parameter, and it forwards to its matching
 * extension, which draws one SemiBold Text. The label string comes from StringCipher.decrypt at
 * composition time. Names ending in 16 use 16sp and names ending in 14 use 14sp.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher

object ButtonContent {
    /**
     * Because this val sits on an object, the lambda is built once and every caller receives the
     * same instance.
     */
    val lambdaText16A: @Composable RowScope.() -> Unit = {
        buttonText16A()
    }

    val lambdaText16B: @Composable RowScope.() -> Unit = {
        buttonText16B()
    }

    val lambdaText16C: @Composable RowScope.() -> Unit = {
        buttonText16C()
    }

    val lambdaText14A: @Composable RowScope.() -> Unit = {
        buttonText14A()
    }

    val lambdaText14B: @Composable RowScope.() -> Unit = {
        buttonText14B()
    }

    @Composable
    fun RowScope.buttonText16A() {
        // Nothing remembers this result, so decrypt runs again on every recomposition of this
        // Text.
        Text(
            StringCipher.decrypt("", ""),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    @Composable
    fun RowScope.buttonText16B() {
        Text(
            StringCipher.decrypt("", ""),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    @Composable
    fun RowScope.buttonText16C() {
        Text(
            StringCipher.decrypt("", ""),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    @Composable
    fun RowScope.buttonText14A() {
        // This matches the 16sp variants except for the smaller font size.
        Text(
            StringCipher.decrypt("", ""),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    @Composable
    fun RowScope.buttonText14B() {
        Text(
            StringCipher.decrypt("", ""),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
