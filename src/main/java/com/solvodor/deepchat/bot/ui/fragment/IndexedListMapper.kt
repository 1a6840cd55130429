/*
 * Turns a list and a transform into an index lookup; an out-of-range index throws.
 */
package com.solvodor.deepchat.bot.ui.fragment

class IndexedListMapper<T>(
    private val transform: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
