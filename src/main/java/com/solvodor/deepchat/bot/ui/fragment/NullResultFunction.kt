/*
 * Provides one shared single-argument function that ignores its input and always returns null.
 */
package com.solvodor.deepchat.bot.ui.fragment

object NullResultFunction : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}
