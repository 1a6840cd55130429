/*
 * Applies transform to the item at the given position; invoke accepts any Number and truncates it,
 * so 1.7 reads index 1.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

internal class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    fun mapAt(index: Int): Any? {
        return transform(items[index])
    }

    /**
     * Non-numeric or null input fails the cast before the list is touched.
     */
    override fun invoke(p1: Any?): Any? {
        return mapAt((p1 as Number).toInt())
    }
}
