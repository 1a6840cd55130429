/*
 * Fires a tracking event, then requests the guide with argument 15 and suspends until the request
 * completes, discarding its result.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent

suspend fun loadGuide() {
    StringCipher.decrypt("", "").trackEvent()
    val req = NetRequestHelp.getGuide(15)
    req.await()
}
