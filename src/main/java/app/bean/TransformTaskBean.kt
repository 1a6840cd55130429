/*
 * Gson-mapped wrapper around one taskId string, the same shape as TextToImageBean.
 */
package app.bean

import com.google.gson.annotations.SerializedName

data class TransformTaskBean(
    @SerializedName("taskId")
    val taskId: String
)
