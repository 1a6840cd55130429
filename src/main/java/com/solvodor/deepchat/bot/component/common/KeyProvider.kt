/*
 * Supplies a key for each list index, and returns null for every index.
 */
package com.solvodor.deepchat.bot.component.common

/**
 * 按索引读取 items 中的元素后固定返回 null。
 */
class KeyProvider(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
