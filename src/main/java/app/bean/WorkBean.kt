/*
 * Holds one work record that Gson fills from JSON; all fields but id are nullable, so callers must
 * check for absent values.
 */
package app.bean

import com.google.gson.annotations.SerializedName

/**
 * Image width and height arrive as strings, not numbers; every parameter has a default, so Kotlin
 * supplies the no-arg constructor that Gson can use.
 */
data class WorkBean(
    @SerializedName("id")
    val id: Long = 0,

    @SerializedName("appId")
    val appId: Long? = 0,

    @SerializedName("userId")
    val userId: Long? = 0,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("originalImage")
    val originalImage: String? = null,

    @SerializedName("intro")
    val intro: String? = null,

    @SerializedName("imageWidth")
    val imageWidth: String? = null,

    @SerializedName("imageHeight")
    val imageHeight: String? = null,

    @SerializedName("createTime")
    val createTime: String? = null,

    @SerializedName("taskId")
    val taskId: String? = null,

    @SerializedName("type")
    val type: Int? = null,

    @SerializedName("isDeleted")
    val isDeleted: Int? = null
)
