/*
 * Guards a click action and can be passed wherever a () -> Unit is expected, because invoke
 * delegates to checkAndProceed.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class GuideLoginGate(
    private val rapidCheck: Boolean,
    private val requireLogin: Boolean,
    private val onPass: () -> Unit,
) : () -> Unit {
    // Skips rapid repeated clicks and opens the WeChat login when required, otherwise continues.
    fun checkAndProceed() {
        if (rapidCheck && isRapidClick()) return
        // The login branch runs only when the stored launch count is exactly 1, so later launches
        // skip login and go straight to onPass.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.launch()
            return
        }
        onPass()
    }

    override fun invoke() = checkAndProceed()
}
