package com.solvodor.deepchat.bot.ui.activity.purchase

class ListIndexAccessor(private val items: List<Any>) : (Int) -> Any? {
    // Reads the item at the index, but the result is always null.
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
