/*
 * Groups a size string and a ratio string with a drawable.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class RatioItem(
    val size: String,
    @DrawableRes
    val imgResId: Int,
    val ratioStr: String
)
