/*
 * Gson-mapped chat session holding its messages with a session id and title, marked @Immutable for
 * Compose.
 */
package app.bean

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class Conversation(
    @SerializedName("chats")
    val chats: MutableList<Message>,
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("title")
    val title: String,
)
