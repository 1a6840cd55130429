/*
 * Maps a list index to null after reading items[index], so an out-of-range index throws.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

internal class ListItemTouch(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
