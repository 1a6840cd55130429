/*
 * Turns an index into mapper(list[index]); an invalid index throws IndexOutOfBoundsException.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

private class IndexedListMapper2(
    private val mapper: (Any?) -> Any?,
    private val list: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = mapper(list[index])
}
