/*
 * Turns an index-and-item transform into an (Int) -> Any function over a fixed list. An index
 * outside the list throws at items[index].
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

class IndexedMapper<T>(
    private val transform: (index: Int, T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    fun mapItem(index: Int) = transform(index, items[index])
    override fun invoke(p1: Int): Any = mapItem(p1)
}
