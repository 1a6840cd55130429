/*
 * Flow collector for slider fractions that turns each emitted fraction into a position in
 * milliseconds and hands it to a callback.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class SliderFractionCollector(
    private val cachedDuration: State<Long>,
    private val onDraggingPositionChange: (Long) -> Unit,
) : FlowCollector<Float> {
    suspend fun seekToFraction(value: Float) {
        // Example: 0.25 with cached duration 80000 reports 20000; the player itself is not asked
        // to seek here.
        onDraggingPositionChange((value * cachedDuration.value).toLong())
    }

    override suspend fun emit(value: Float) = seekToFraction(value)
}
