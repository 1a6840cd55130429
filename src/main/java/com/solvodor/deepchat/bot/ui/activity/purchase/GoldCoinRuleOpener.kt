/*
 * Click handler that opens GoldCoinRuleActivity from the given context, after the same optional
 * rapid-click guard and launch-count login gate used by the other purchase actions.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.content.Context
import android.content.Intent
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.setting.GoldCoinRuleActivity
import com.daldero.module.user.ui.LoginWXActivity

internal class GoldCoinRuleOpener(
    private val rapidGuard: Boolean,
    private val requireLogin: Boolean,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (rapidGuard && isRapidClick()) return
        // When the gate applies and the launch count is 1, login starts and the rule screen is not
        // opened.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        context.startActivity(Intent(context, GoldCoinRuleActivity::class.java))
    }
}
