/*
 * Represents a task as pending, in progress, or completed; only Progress carries data: a percent
 * plus current and total counts.
 */
package com.solvodor.deepchat.bot.data.model

sealed class TaskState {
    object PendingState : TaskState()

    data class Progress(@JvmField val percent: Int, @JvmField val current: Long, @JvmField val total: Long) : TaskState() {
        fun getCurrent(): Long {
            return current
        }

        fun getTotal(): Long {
            return total
        }

        fun getPercent(): Int {
            return percent
        }
    }

    object CompletedState : TaskState()
}
