/*
 * Gson-mapped holder of a coin count that may be null.
 */
package app.bean

import com.google.gson.annotations.SerializedName

data class GoldCoil(
    @SerializedName("coin")
    val coin: Int?,
)
