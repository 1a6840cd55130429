/*
 * Emits one stored GlobalErrorEvent into a shared flow when run, so onGlobalError can hand the
 * emission to an executor. tryEmit never suspends; an exception is passed to FlowBus.errorHandler
 * when one is set.
 */
package com.solvodor.deepchat.bot.utils.ext

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.GlobalErrorEvent
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

class GlobalErrorEmitter(
    private val flow: MutableSharedFlow<GlobalErrorEvent>,
    private val event: GlobalErrorEvent
) : Runnable {
    override fun run() {
        try {
            flow.tryEmit(event)
        } catch (e: Exception) {
            FlowBus.errorHandler?.invoke(e)
                ?: StringCipher.decrypt("", "")
            }
    }
}
