/*
 * Wraps one event emission into a shared flow as a Runnable, so it can run on an executor, and
 * sends any thrown exception to FlowBus's error handler.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

// 发送事件；异常交给 FlowBus 的错误处理器
class FlowEmitRunnable(
    private val flow: MutableSharedFlow<Any>,
    private val event: Any
) : Runnable {
    override fun run() {
        try {
            // tryEmit never suspends, and its Boolean result is ignored here.
            flow.tryEmit(event)
        } catch (e: Exception) {
            FlowBus.errorHandler?.invoke(e)
                ?: StringCipher.decrypt("", "")
        }
    }
}
