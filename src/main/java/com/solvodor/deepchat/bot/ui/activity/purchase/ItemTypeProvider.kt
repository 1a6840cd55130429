package com.solvodor.deepchat.bot.ui.activity.purchase

class ItemTypeProvider(private val items: List<Any?>) : (Int) -> Any? {
    // Every item shares the same (null) content type; the item is only read.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
