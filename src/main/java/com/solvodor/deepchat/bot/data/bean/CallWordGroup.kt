/*
 * Holds several lists of CallWordBean entries, one list of plain style strings and one Inspiration
 * value in a single object that can be serialized, parcelled and treated by Compose as unchanging.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization fills a key missing from the input with
 * an empty list or Inspiration() instead of failing.
 */
@Serializable
@Immutable
@Parcelize
data class CallWordGroup(
    val imgVideoCharacterActions: List<CallWordBean> = listOf(),
    val imgVideoScenery: List<CallWordBean> = listOf(),
    val imgVideoMaterial: List<CallWordBean> = listOf(),
    val textVideoCallWord: List<CallWordBean> = listOf(),
    val textVideoMaterial: List<CallWordBean> = listOf(),
    val textImgCallWord: List<CallWordBean> = listOf(),
    val textImgStyle: List<String> = listOf(),
    val textImgSize: List<CallWordBean> = listOf(),
    val inspirationCallWord: Inspiration = Inspiration()
) : Parcelable
