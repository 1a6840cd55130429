package com.solvodor.deepchat.bot.ui.fragment

// Maps a grid index to the key of the item at that index
class ListKeyMapper<T>(
    val transform: (T) -> Any?,
    val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
