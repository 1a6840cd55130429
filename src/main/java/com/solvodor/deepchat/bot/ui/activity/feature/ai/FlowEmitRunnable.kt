/*
 * Emits one value into a MutableSharedFlow when run, and routes any exception to
 * FlowBus.errorHandler if one is set.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

private class FlowEmitRunnable(
    private val flow: MutableSharedFlow<Any>,
    private val value: Any?,
) : Runnable {
    override fun run() {
        try {
            // tryEmit never suspends; a null value fails the cast to Any and lands in the catch
            // block.
            flow.tryEmit(value as Any)
        } catch (exception: Exception) {
            FlowBus.errorHandler?.invoke(exception)
                ?: StringCipher.decrypt("", "")
        }
    }
}
