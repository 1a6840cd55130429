/*
 * Groups three CallWordBean lists; each defaults to empty so kotlinx decoding tolerates a missing
 * key, and Parcelize lets instances travel in Bundles.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Immutable
@Serializable
@Parcelize
data class Inspiration(
    val hot: List<CallWordBean> = emptyList(),
    val aiImage: List<CallWordBean> = emptyList(),
    val aiVideo: List<CallWordBean> = emptyList()
) : Parcelable
