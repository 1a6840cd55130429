/*
 * Represents a generation outcome: idle, success with a task id and video URL, or a failure
 * message.
 */
package com.solvodor.deepchat.bot.data.model

sealed class GenerationResult {
    object Idle : GenerationResult()

    data class Success(
        val taskId: String,
        val videoUrl: String
    ) : GenerationResult()

    data class Failed(
        val errorMessage: String
    ) : GenerationResult()
}
