/*
 * Gson-mapped wrapper around a single taskId string read from JSON.
 */
package app.bean

import com.google.gson.annotations.SerializedName

data class TextToImageBean(
    @SerializedName("taskId")
    val taskId: String,
)
