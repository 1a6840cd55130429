/*
 * Adapts an (index, item) function to an index-only lookup by reading list[index] first.
 */
package com.solvodor.deepchat.bot.ui.fragment

class IndexedItemAdapter(private val function: (Int , Any?) -> Any? , private val list: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return function(index, list[index])
    }

}
