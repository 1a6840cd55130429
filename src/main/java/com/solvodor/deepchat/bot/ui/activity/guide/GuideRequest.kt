/*
 * Requests the guide with argument 5, suspends until await returns, and discards the result.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import com.solvodor.deepchat.bot.repository.NetRequestHelp

suspend fun requestGuide() {
    NetRequestHelp.getGuide(5).await()
}
