/*
 * Maps an index to transform of the item stored there, recomputed on each call; an index past
 * either end of items throws IndexOutOfBoundsException.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

internal class IndexedListTransform(
    private val transform: Function1<Any?, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    private fun getItemAt(index: Int): Any? {
        return transform(items[index])
    }

    override fun invoke(p1: Int): Any? {
        return getItemAt(p1)
    }
}
