/*
 * Requests switching to a page by index; position is 3 when omitted.
 */
package com.solvodor.deepchat.bot.data.model

data class NavigatePageEvent(val position: Int = 3)
