/*
 * Keeps an ordered list of chunks that grows at either end and is trimmed back toward a maximum,
 * dropping chunks from the end away from the scroll direction. Callers read copies through
 * snapshot, and trim reports each dropped chunk through an optional callback.
 */
package com.valnorix.compose.markdown.chunkloader

import com.valnorix.compose.markdown.ScrollDirection

internal class ChunkWindow(
    private val maxChunks: Int,
    private val minRemoveBatch: Int = 10,
) {

    private val chunks = mutableListOf<MarkdownChunk>()

    val size: Int get() = chunks.size

    fun prependChunks(newChunks: List<MarkdownChunk>) {
        chunks.addAll(0, newChunks)
    }

    fun appendChunks(newChunks: List<MarkdownChunk>) {
        chunks.addAll(newChunks)
    }

    fun clear() = chunks.clear()

    fun snapshot(): List<MarkdownChunk> = chunks.toList()

    fun trim(scrollDirection: ScrollDirection, onRemove: ((MarkdownChunk) -> Unit)? = null) {
        if (chunks.size > maxChunks) {
            val toRemoveCount = chunks.size - maxChunks
            // Small overflows are tolerated: with maxChunks 1000 and minRemoveBatch 10, 1009
            // chunks stay, while 1010 trims 10.
            if (toRemoveCount < minRemoveBatch) return

            repeat(toRemoveCount) {
                val removed = when (scrollDirection) {
                    ScrollDirection.UP -> chunks.removeLastOrNull()
                    ScrollDirection.DOWN -> chunks.removeFirstOrNull()
                    // With no direction, removals alternate and start at the front, so 3 excess
                    // chunks remove the first, then the last, then the first.
                    ScrollDirection.NONE -> if (it % 2 == 0) chunks.removeFirstOrNull() else chunks.removeLastOrNull()
                }
                removed?.let { onRemove?.invoke(it) }
            }
        }
    }
}
