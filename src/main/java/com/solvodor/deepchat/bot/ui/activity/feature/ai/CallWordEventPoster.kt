/*
 * Wraps one emission into a shared flow as a Runnable for an executor, and passes any exception to
 * FlowBus's error handler when one is set.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

class CallWordEventPoster(
    val flow: MutableSharedFlow<Any>,
    val value: Any
) : Runnable {
    override fun run() {
        try {
            // tryEmit never suspends; if the value cannot be taken it returns false, and that
            // result is ignored.
            flow.tryEmit(value)
        } catch (e: Exception) {
            val handler = FlowBus.errorHandler
            if (handler != null) {
                handler.invoke(e)
            } else {
                StringCipher.decrypt("", "")
            }
        }
    }
}
