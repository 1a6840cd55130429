/*
 * Serves as a no-argument click handler whose invoke runs launchFeature, which drops the click,
 * opens login instead, or passes the stored context and scope to the first entry of homeFeatures.
 */
package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.homeFeatures
import com.daldero.module.user.ui.LoginWXActivity
import kotlinx.coroutines.CoroutineScope

// Ignores rapid repeat clicks and asks for login when required before running the home feature
class FeatureClickGate0(
    val guardRapidClick: Boolean,
    val requireLogin: Boolean,
    val context: Context,
    val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() = launchFeature()

    fun launchFeature() {
        // Short-circuit evaluation means isRapidClick is not called at all when guardRapidClick is
        // false.
        if (guardRapidClick && isRapidClick()) return
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        homeFeatures[0].onClick(context, scope)
    }
}
