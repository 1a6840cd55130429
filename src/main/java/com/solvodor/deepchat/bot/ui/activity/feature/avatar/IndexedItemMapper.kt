/*
 * Maps an index to the mapper's result for that list item; an index outside the list throws.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

class IndexedItemMapper<T>(
    private val mapper: (T) -> Any,
    private val items: List<T>,
): (Int) -> Any {
    override fun invoke(index: Int): Any = mapper(items[index])
}
