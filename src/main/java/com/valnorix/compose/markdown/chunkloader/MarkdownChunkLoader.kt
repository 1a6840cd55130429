package com.valnorix.compose.markdown.chunkloader

import app.markdown.MarkdownStyle
import com.valnorix.compose.markdown.ScrollDirection
import com.vladsch.flexmark.util.ast.Block
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Loads a markdown file in line ranges, parses them into chunks of top-level blocks and keeps a
 * window of chunks around the visible part: reaching the last chunk loads the next lines, reaching
 * a trimmed-away start loads the lines before it again.
 */
internal class MarkdownChunkLoader(
    file: File,
    renderConfig: MarkdownStyle,
    private val config: ChunkLoaderConfig,
) {
    private val reader = CachedMarkdownFileReader(file, config.maxCachedFileLines, config.ioDispatcher)
    private val parser = MarkdownChunkParser(renderConfig, config.parserDispatcher)
    private val window = ChunkWindow(config.maxCachedChunks, config.minRemovedBatchSize)
    private val index = ChunkIndex()
    private val mutex = Mutex()
    private val nodes = MutableStateFlow<List<Block>>(emptyList())
    private var nextLine = 0
    private var endOfFile = false

    fun chunks(): StateFlow<List<Block>> = nodes

    suspend fun loadInitial() = mutex.withLock {
        window.clear()
        index.clear()
        endOfFile = false
        val chunks = parser.parseRange(reader, 0, config.initialLines, config.chunkSize, asAppend = false).orEmpty()
        append(chunks, config.initialLines)
        publish()
    }

    suspend fun onScrollChanged(first: Block, last: Block, direction: ScrollDirection) = mutex.withLock {
        val current = window.snapshot()
        if (current.isEmpty()) return@withLock
        if (direction != ScrollDirection.UP && !endOfFile && index.chunkFor(last) === current.last()) {
            val chunks = parser.parseRange(reader, nextLine, nextLine + config.incrementalLines, config.chunkSize, asAppend = true).orEmpty()
            append(chunks, config.incrementalLines)
            window.trim(direction) { index.unindexChunk(it) }
            publish()
        } else if (direction == ScrollDirection.UP && index.chunkFor(first) === current.first() && current.first().startLineNumber > 0) {
            val end = current.first().startLineNumber
            val start = maxOf(0, end - config.incrementalLines)
            val chunks = parser.parseRange(reader, start, end, config.chunkSize, asAppend = false).orEmpty()
            window.prependChunks(chunks)
            chunks.forEach(index::indexChunk)
            window.trim(direction) { index.unindexChunk(it) }
            publish()
        }
    }

    private fun append(chunks: List<MarkdownChunk>, requested: Int) {
        if (chunks.isEmpty()) {
            endOfFile = true
            return
        }
        window.appendChunks(chunks)
        chunks.forEach(index::indexChunk)
        // The next range starts on the last kept block's end line; the parser drops that first block.
        val lastEnd = chunks.last().endLineNumber
        nextLine = if (lastEnd > nextLine) lastEnd else nextLine + requested
    }

    private fun publish() {
        nodes.value = window.snapshot().flatMap { it.nodes }
    }

    fun close() = reader.close()
}
