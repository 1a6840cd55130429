package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 把值发送到 flow，异常交给 FlowBus 的错误处理器。
 */
internal class FlowEmitRunnable(
    private val collector: MutableSharedFlow<Any>,
    private val value: Any,
) : Runnable {
    override fun run() {
        try {
            collector.tryEmit(value)
        } catch (e: Exception) {
            FlowBus.errorHandler?.invoke(e)
                ?: StringCipher.decrypt("", "")
        }
    }
}
