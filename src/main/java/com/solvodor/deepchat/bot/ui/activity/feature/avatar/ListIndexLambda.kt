package com.solvodor.deepchat.bot.ui.activity.feature.avatar

class ListIndexLambda<T>(private val items: List<T>) : (Int) -> Any? {
    // The item is looked up, but no content type is given.
    fun accessItem(index: Int): Any? { items[index]; return null }
    override fun invoke(p1: Int) = accessItem(p1)
}
