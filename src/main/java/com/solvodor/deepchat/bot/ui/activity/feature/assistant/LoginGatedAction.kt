/*
 * Wraps a click handler: runIfLoggedIn drops rapid repeat taps when needLogin is set, opens
 * LoginWXActivity when needWxLogin is set and the stored launch count is 1, and otherwise hands
 * payload to onPass; invoke delegates so an instance fits any () -> Unit slot.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

/**
 * 点击动作：快速重复点击时忽略；需要微信登录时打开登录页；否则把 payload 交给 onPass。
 */
class LoginGatedAction<T>(
	private val needLogin: Boolean,
	private val needWxLogin: Boolean,
	private val onPass: (T) -> Unit,
	private val payload: T,
) : () -> Unit {
	/**
	 * isRapidClick runs only when needLogin is true, and before the login check, so a repeated tap
	 * reaches neither the login page nor onPass.
	 */
	fun runIfLoggedIn() {
		if (needLogin && isRapidClick()) return
		if (needWxLogin && (AppMmKv.launchCount.value as Number).toInt() == 1) {
			LoginWXActivity.start()
		} else onPass(payload)
	}

	 override fun invoke() {
		runIfLoggedIn()
	}
}
