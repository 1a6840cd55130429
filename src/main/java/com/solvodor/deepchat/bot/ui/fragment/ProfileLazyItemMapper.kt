/*
 * Maps an index to transform(items[index]) in the same way as ProfileIndexMapper, throwing on an
 * out-of-range index.
 */
package com.solvodor.deepchat.bot.ui.fragment

internal class ProfileLazyItemMapper<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    override fun invoke(index: Int): R = transform(items[index])
}
