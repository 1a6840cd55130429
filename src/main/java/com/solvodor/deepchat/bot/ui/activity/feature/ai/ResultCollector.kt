/*
 * Watches generation results and acts only on the idle state, closing the host activity and
 * posting a page-navigation event on the flow bus. The emission is handed to the bus executor, so
 * emit returns without waiting for it.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.app.Activity
import com.solvodor.deepchat.bot.data.model.GenerationResult
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus.BusOptions
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus.ChannelFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ResultCollector(
    private val activity: Activity?
) : FlowCollector<GenerationResult> {

    suspend fun collectResult(result: GenerationResult) {
        // Every other result is ignored; a null activity skips finishing, but the event is still
        // posted.
        if (result == GenerationResult.Idle) {
            activity?.finish()
            val event = NavigatePageEvent()
            // Emit on the bus's shared flow for this event type, created on first use
            val flow = FlowBus.events
                .computeIfAbsent(NavigatePageEvent::class.java, ChannelFactory(BusOptions(false))) as MutableSharedFlow<Any>
            FlowBus.executor.execute(EmitRunnable(flow, event))
        }
    }

    override suspend fun emit(value: GenerationResult) {
        collectResult(value)
    }

}
