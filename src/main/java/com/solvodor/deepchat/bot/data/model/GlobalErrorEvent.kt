/*
 * Carries an integer error code with its message as one value.
 */
package com.solvodor.deepchat.bot.data.model

data class GlobalErrorEvent(val code: Int, val msg: String)
