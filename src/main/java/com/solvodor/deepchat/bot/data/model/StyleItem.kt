/*
 * Describes one selectable style by id, name and drawable; any omitted argument is recomputed on
 * each construction, with img_style_1 as the default image.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

@Immutable
data class StyleItem(
    val id: String = StringCipher.decrypt("", ""),
    val name: String = StringCipher.decrypt("", ""),
    @DrawableRes val image: Int = R.drawable.img_style_1
)
