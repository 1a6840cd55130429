/*
 * Describes one video page: a required video path plus an optional title, subtitle, drawable icon
 * resource and cover asset.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class VideoPageData(
    val videoPath: String,
    val title: String? = null,
    val subtitle: String? = null,
    @DrawableRes val iconResId: Int? = null,
    val coverAsset: String? = null
)
