/*
 * Describes one coin usage entry that Gson fills from JSON.
 */
package app.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits the no-arg constructor that Gson can use;
 * formatCreateTime reads createTime.
 */
data class UserCoinUsage(
    @SerializedName("id")
    val id: Long = 0,

    @SerializedName("userId")
    val userId: Long = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("coin")
    val coin: String = "",

    @SerializedName("surplusCoin")
    val surplusCoin: Int = 0, // 剩余金币数量

    @SerializedName("createTime")
    val createTime: String? = null // 创建时间，ISO 8601 格式，可为空
)
