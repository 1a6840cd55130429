/*
 * Click handler that opens MainActivity and then finishes the guide activity if one was given,
 * after the same debounce and login gates as the other purchase actions.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.content.Context
import android.content.Intent
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class LoginThenMainAction(
    private val debounce: Boolean,
    private val requireLogin: Boolean,
    private val context: Context,
    private val activity: VipGuideActivity?,
) : () -> Unit {
    override operator fun invoke() {
        when {
            debounce && isRapidClick() -> Unit
            requireLogin && AppMmKv.launchCount.value == 1 -> {
                LoginWXActivity.launch()
            }

            else -> {
                context.startActivity(Intent(context, MainActivity::class.java))
                // Finishing after the start removes the guide screen from the back stack; with a
                // null activity only MainActivity is opened.
                activity?.finish()
            }
        }
    }
}
