/*
 * Returns transform(items[index]) for a list index, throwing IndexOutOfBoundsException when the
 * index falls outside the list.
 */
package com.solvodor.deepchat.bot.component.toolbar

class ListIndexMapperAlt(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return this.transform(this.items[index])
    }
}
