/*
 * Maps a list index to transform(items[index]). An index outside items throws before transform
 * runs.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

/**
 * 按下标取列表项并交给 transform 变换。
 */
internal class ListItemTransform(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
