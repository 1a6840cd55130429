/*
 * Pairs a task's url with its status string, read by Gson and Parcelable.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryTaskBean(
    @SerializedName("url")
    val url: String,
    @SerializedName("status")
    val status: String
) : Parcelable
