/*
 * Turns a list plus a per-element transform into an index function: invoke(i) returns
 * transform(items[i]).
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

internal class ItemMapper(
    private val transform: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {
    fun mapItemAt(index: Int): Any? {
        return transform(items[index])
    }

    override fun invoke(p1: Int): Any? = mapItemAt(p1)
}
