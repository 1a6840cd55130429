/*
 * Runs one emission into a shared flow as a Runnable for an executor, passing any exception to the
 * bus's error handler when one is set.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EmitRunnable(
    private val flow: MutableSharedFlow<Any>,
    private val value: Any
) : Runnable {
    override fun run() {
        try {
            flow.tryEmit(value)
        } catch (e: Exception) {
            val handler = FlowBus.errorHandler
            if (handler != null) handler(e) else StringCipher.decrypt("", "")
        }
    }
}
