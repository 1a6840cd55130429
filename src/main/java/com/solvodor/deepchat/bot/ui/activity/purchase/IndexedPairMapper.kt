/*
 * Adapts an (index, item) block to take only the index, reading items[index].
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

class IndexedPairMapper(
    private val block: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = block(index, items[index])
}
