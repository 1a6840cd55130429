package com.solvodor.deepchat.bot.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

/** One avatar in the avatar picker: its image, description and title. */
@Immutable
data class AvatarPhoto(
    @DrawableRes val id: Int,
    @StringRes val description: Int,
    @StringRes val title: Int
)
