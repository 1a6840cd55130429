/*
 * Immutable record pairing an entertainment entry's title and drawable image with its
 * EntertainmentType.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class EntertainmentData(
    val title: String,
    @DrawableRes val imageResId: Int,
    val feature: EntertainmentType
)
