/*
 * Gson-mapped chat message linked to a Conversation through sessionId, marked @Immutable for
 * Compose.
 */
package app.bean

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class Message(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("appId")
    val appId: Long = 0,
    @SerializedName("userId")
    val userId: Long = 0,
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("createTime")
    val createTime: String = "",
    val isComplete: Boolean = false,
)
