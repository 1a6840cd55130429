/*
 * Pairs a label with a drawable under a string identifier.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import java.util.UUID

@Immutable
data class PhotoDance @JvmOverloads constructor(
    val uuid: String = UUID.randomUUID().toString(),
    val label: String,
    @DrawableRes
    val imageResId: Int
)
