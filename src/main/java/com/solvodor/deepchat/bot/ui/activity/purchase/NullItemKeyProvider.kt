package com.solvodor.deepchat.bot.ui.activity.purchase

class NullItemKeyProvider(private val items: List<Any?>) : (Int) -> Any? {
    // Always null; the item is only read.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
