/*
 * Holds one call-word entry as an immutable value that can be serialized with
 * kotlinx.serialization and parcelled between Android components.
 */
@file:OptIn(kotlin.uuid.ExperimentalUuidApi::class)

package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlin.uuid.Uuid
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Immutable
@Serializable
@Parcelize
data class CallWordBean(
    val uuid: String = Uuid.random().toString(),
    val title: String = "",
    val content: String = "",
    val img: String = "",
    val resultImg: String = "",
    val url: String = "",
    val type: Int = 0,
    val videoId: String? = null
) : Parcelable
