/*
 * A shared transform that ignores its argument and always returns null.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

internal object NullResultFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
