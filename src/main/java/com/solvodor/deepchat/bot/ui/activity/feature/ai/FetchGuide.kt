/*
 * Records a tracking event, then suspends until the guide request with argument 24 completes,
 * discarding its result.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent

internal suspend fun fetchGuide() {
    StringCipher.decrypt("", "").trackEvent()
    NetRequestHelp.getGuide(24).await()
}
