/*
 * A flow collector that treats each emitted value as a page index and switches the ExoPlayersPool
 * to that index.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import com.solvodor.deepchat.bot.repository.ExoPlayersPool

import kotlinx.coroutines.flow.FlowCollector

class PreloadPageCollector<T>(
    private val playersPool: ExoPlayersPool
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        preloadPage(value as Int)
    }

    private suspend fun preloadPage(page: Int) {
        playersPool.switchToIndex(page)
    }
}
