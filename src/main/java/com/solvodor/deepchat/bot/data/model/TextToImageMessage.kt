/*
 * Describes one text-to-image chat message, from the user or not; the id defaults to a random UUID
 * and the image, status and task fields are optional.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.compose.runtime.Immutable
import java.util.UUID

@Immutable
data class TextToImageMessage(
    val id: String = UUID.randomUUID().toString(),
    val content: String,
    val isUser: Boolean,
    val imageUrl: String? = null,
    val status: String? = null,
    val taskId: String? = null,
    val recordId: Long? = null,
    val failedReason: String? = null
)
