/*
 * A pause-or-dispose result for a resume/pause lifecycle effect whose cleanup does nothing; it
 * only holds the scope it was given.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class GoldCoinPurchaseScreenLifecycleEffect(
    val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Nothing to undo on pause or dispose.
    }
}
