package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.MutableSharedFlow

internal class EmitRunnable(
    private val `$this_emit`: MutableSharedFlow<Any>,
    private val `$value`: Any
) : Runnable {
    override fun run() {
        try {
            `$this_emit`.tryEmit(`$value`)
        } catch (e: Exception) {
            FlowBus.errorHandler?.invoke(e)
                ?: StringCipher.decrypt("", "")
        }
    }
}
