/*
 * Wraps a transform and a list as an (Int) -> Any? function returning transform(items[i]).
 */
package com.solvodor.deepchat.bot.component.toolbar

class MappedItemFunctionSecond(private val transform: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Out-of-range indices throw from items[i] before transform runs.
     */
    fun mapItemAtSecond(i: Int): Any? = transform(items[i])

    override fun invoke(i: Int): Any? = mapItemAtSecond(i)
}
