/*
 * Click handler that leaves the purchase screen, either only finishing the activity or first
 * starting MainActivity, unless the rapid-click guard or the login gate stops it; with a null
 * activity nothing is finished.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.content.Context
import android.content.Intent
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

internal class ExitOrLoginAction(
    private val rapidGuard: Boolean,
    private val requireLogin: Boolean,
    private val finishOnly: Boolean,
    private val activity: VipPurchaseActivity?,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (rapidGuard && isRapidClick()) return
        // A launch count of exactly 1 sends the user to login instead; any other count, including
        // 0, passes through.
        if (requireLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        if (finishOnly) {
            activity?.finish()
        } else {
            context.startActivity(Intent(context, MainActivity::class.java))
            activity?.finish()
        }
    }
}
