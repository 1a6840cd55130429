/*
 * Gson-mapped record of a generated image with its ids, content, original image, intro, creation
 * time and type.
 */
package app.bean

import com.google.gson.annotations.SerializedName

/**
 * Width, height and taskId are nullable; width and height arrive as strings rather than numbers,
 * and isDeleted is an Int flag rather than a Boolean.
 */
data class ImageRecord(
    @SerializedName("id")
    val id: Long,
    @SerializedName("appId")
    val appId: Long,
    @SerializedName("userId")
    val userId: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("originalImage")
    val originalImage: String,
    @SerializedName("intro")
    val intro: String,
    @SerializedName("imageWidth")
    val imageWidth: String?,
    @SerializedName("imageHeight")
    val imageHeight: String?,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("taskId")
    val taskId: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("isDeleted")
    val isDeleted: Int,
)
