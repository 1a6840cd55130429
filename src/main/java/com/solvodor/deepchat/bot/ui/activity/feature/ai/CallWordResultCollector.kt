/*
 * Collects generation results and acts only on Idle: it finishes the activity, then posts a
 * NavigatePageEvent on FlowBus. The event's shared flow is looked up by event class and created on
 * first use. The emission is then handed to the bus executor through CallWordEventPoster.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.app.Activity
import com.solvodor.deepchat.bot.data.model.GenerationResult
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class CallWordResultCollector(val activity: Activity?) : FlowCollector<GenerationResult> {
    override suspend fun emit(value: GenerationResult) {
        handleResult(value)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun handleResult(result: GenerationResult) {
        // Every result other than Idle is ignored.
        when (result) {
            GenerationResult.Idle -> {
                // With a null activity nothing is finished, but the event is still posted.
                activity?.finish()
                val event = NavigatePageEvent()
                // computeIfAbsent reuses any flow already registered for this event class, so the
                // poster and the subscribers share one flow.
                val flow = FlowBus.events.computeIfAbsent(
                    NavigatePageEvent::class.java,
                    FlowBus.ChannelFactory(FlowBus.BusOptions(false))
                ) as MutableSharedFlow<Any>
                // The event is emitted on the bus executor, not in the collecting coroutine
                FlowBus.executor.execute(CallWordEventPoster(flow, event))
            }
            else -> {}
        }
    }
}
