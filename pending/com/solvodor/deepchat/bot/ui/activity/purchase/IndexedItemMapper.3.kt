package com.solvodor.deepchat.bot.ui.activity.purchase

internal class IndexedItemMapper(
    private val transform: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return transform(index, items[index])
    }
}
