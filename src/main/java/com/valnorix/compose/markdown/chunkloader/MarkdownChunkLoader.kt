package com.valnorix.compose.markdown.chunkloader

import app.markdown.MarkdownStyle
import com.valnorix.compose.markdown.ScrollDirection
import com.vladsch.flexmark.util.ast.Block
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads a markdown file in line ranges, parses them into chunks of top-level blocks and keeps a
 * window of chunks around the visible part: reaching the last chunk loads the next lines, reaching
 * a trimmed-away start loads the lines before it again.
 */
internal class MarkdownChunkLoader(
    file: File,
    private val renderConfig: MarkdownStyle,
    private val config: ChunkLoaderConfig,
) {
    private val reader = CachedMarkdownFileReader(file, config.maxCachedFileLines, config.ioDispatcher)
    private val parser = MarkdownChunkParser(renderConfig, config.parserDispatcher)
    private val window = ChunkWindow(config.maxCachedChunks, config.minRemovedBatchSize)
    private val index = ChunkIndex()
    private val mutex = Mutex()
    private val nodes = MutableStateFlow<List<Block>>(emptyList())
    // Start line of the last kept block: the next range starts there and the parser drops that block.
    private var nextLine = 0
    private var endOfFile = false
    // Start lines of the chunks trimmed from the window's start, the last one nearest to it.
    private val trimmedStarts = ArrayDeque<Int>()

    fun chunks(): StateFlow<List<Block>> = nodes

    suspend fun loadInitial() = mutex.withLock {
        window.clear()
        index.clear()
        endOfFile = false
        trimmedStarts.clear()
        // The parser drops a range's last block, which may be cut; a range that holds no other block grows until
        // it does, and a range that reaches the file's end keeps all its blocks.
        var end = config.initialLines
        var chunks = emptyList<MarkdownChunk>()
        while (chunks.isEmpty() && hasLine(end)) {
            chunks = parser.parseRange(reader, 0, end, config.chunkSize, asAppend = false).orEmpty()
            if (chunks.isEmpty()) end += config.incrementalLines
        }
        val more = chunks.isNotEmpty()
        append(if (more) chunks else parseAll(0, end))
        if (!more) endOfFile = true
        publish()
    }

    suspend fun onScrollChanged(first: Block, last: Block, direction: ScrollDirection) = mutex.withLock {
        val current = window.snapshot()
        if (current.isEmpty()) return@withLock
        // Each load trims the window's other end, so chunks just loaded stay.
        if (direction != ScrollDirection.UP && !endOfFile && index.chunkFor(last) === current.last()) {
            append(parseNext())
            window.trim(ScrollDirection.DOWN) { index.unindexChunk(it); trimmedStarts.addLast(it.startLineNumber) }
            publish()
        } else if (direction == ScrollDirection.UP && index.chunkFor(first) === current.first() && trimmedStarts.isNotEmpty()) {
            // Lines from a trimmed chunk's start to the window's start hold whole blocks, so none is dropped.
            val end = current.first().startLineNumber
            var start = trimmedStarts.removeLast()
            while (end - start < config.incrementalLines && trimmedStarts.isNotEmpty()) start = trimmedStarts.removeLast()
            val chunks = parseAll(start, end)
            window.prependChunks(chunks)
            chunks.forEach(index::indexChunk)
            window.trim(ScrollDirection.UP) { index.unindexChunk(it); endOfFile = false }
            // The next range starts again at the last kept block.
            nextLine = lastBlockStart(window.snapshot().last())
            publish()
        }
    }

    /**
     * Parses the lines after the last kept block. A range that stops before the file's end may have cut its
     * last block, so that block is left to the next range; only the file's end keeps a last block. A range
     * that holds no whole new block grows until it does.
     */
    private suspend fun parseNext(): List<MarkdownChunk> {
        var end = nextLine
        do {
            end += config.incrementalLines
            val chunks = parser.parseRange(reader, nextLine, end, config.chunkSize, asAppend = true).orEmpty()
            if (!hasLine(end)) return chunks
            val last = chunks.lastOrNull() ?: continue
            val kept = last.nodes.dropLast(1)
            val whole = chunks.dropLast(1) + listOfNotNull(kept.lastOrNull()?.let { last.copy(nodes = kept, endLineNumber = nextLine + it.endLineNumber) })
            if (whole.isNotEmpty()) return whole
        } while (true)
    }

    private suspend fun hasLine(line: Int) = (reader.readLines(line, line + 1) as? ChunkLoadResult.Success)?.data?.isNotEmpty() == true

    /** Parses lines [start, end), which hold whole blocks, into chunks of all their top-level blocks. */
    private suspend fun parseAll(start: Int, end: Int): List<MarkdownChunk> = withContext(config.parserDispatcher) {
        val lines = (reader.readLines(start, end) as? ChunkLoadResult.Success)?.data.orEmpty()
        renderConfig.parser.parse(lines.joinToString("\n")).children.filterIsInstance<Block>().chunked(config.chunkSize)
            .map { MarkdownChunk(it, start + it.first().startLineNumber, start + it.last().endLineNumber) }
    }

    private fun append(chunks: List<MarkdownChunk>) {
        if (chunks.isEmpty()) {
            endOfFile = true
            return
        }
        window.appendChunks(chunks)
        chunks.forEach(index::indexChunk)
        nextLine = lastBlockStart(chunks.last())
    }

    /** A chunk's nodes count lines from their range's start, which lies the first node's line before the chunk's start. */
    private fun lastBlockStart(chunk: MarkdownChunk) = chunk.startLineNumber - chunk.nodes.first().startLineNumber + chunk.nodes.last().startLineNumber

    private fun publish() {
        nodes.value = window.snapshot().flatMap { it.nodes }
    }

    fun close() = reader.close()
}
