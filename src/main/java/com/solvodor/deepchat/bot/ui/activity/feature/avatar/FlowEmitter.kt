/*
 * Runnable that pushes one stored value into a MutableSharedFlow when run. A thrown exception is
 * passed to FlowBus.errorHandler when one is set.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

class FlowEmitter(
    private val emitter: MutableSharedFlow<Any>,
    private val value: Any,
): Runnable {
    override fun run() {
        try {
            // tryEmit does not suspend, so it can be called from run, which has no coroutine
            // context.
            emitter.tryEmit(value)
        } catch (e: Exception) {
            // Forward the failure to the bus-wide handler when one is set
            val handler = FlowBus.errorHandler
            if (handler != null) {
                handler(e)
            } else {
                StringCipher.decrypt(
                    "",
                    ""
                )
            }
        }
    }
}
