package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.o

class FlowEmitRunnable(private val flow: o<Any>, private val value: Any) : Runnable {
    override fun run() {
        try { flow.c(value) } catch (e: Exception) { FlowBus.errorHandler?.invoke(e) ?: StringCipher.decrypt("", "") }
    }
}
