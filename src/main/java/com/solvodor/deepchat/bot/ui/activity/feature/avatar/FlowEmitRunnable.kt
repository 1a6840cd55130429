/*
 * Posts one fixed value into a MutableSharedFlow with the non-suspending tryEmit, so it can run on
 * a plain executor or handler. Any exception is passed to FlowBus.errorHandler when one is set.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

class FlowEmitRunnable(private val flow: MutableSharedFlow<Any>, private val value: Any) : Runnable {
    override fun run() {
        try { flow.tryEmit(value) } catch (e: Exception) { FlowBus.errorHandler?.invoke(e) ?: StringCipher.decrypt("", "") }
    }
}
