/*
 * Index lookup that always yields null, yet still bounds-checks through list[index].
 */
package com.solvodor.deepchat.bot.ui.fragment

class ItemPlaceholder(private val list: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        list[index]
        return null
    }

}
