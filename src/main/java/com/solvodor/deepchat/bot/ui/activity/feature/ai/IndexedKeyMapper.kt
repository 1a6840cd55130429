/*
 * Maps a list index to a key by applying keySelector to the item at that index.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

class IndexedKeyMapper(val keySelector: (Any?) -> Any, val items: MutableList<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keySelector(items[index])
    }
}
