package com.solvodor.deepchat.bot.ui.activity.purchase

class IndexedItemMapper<T, R>(
    private val transform: (Int, T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    override operator fun invoke(index: Int): R = transform(index, items[index])
}
