package com.solvodor.deepchat.bot.component.common

/**
 * itemFactory(i)：items[i] 是第 i 个 item 的数据
 */
class IndexedItemFactory(
    private val content: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = content(index, items[index])
}
