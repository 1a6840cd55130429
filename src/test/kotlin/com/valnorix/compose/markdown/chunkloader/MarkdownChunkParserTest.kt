/*
 * Unit tests for the chunk loader. They check MarkdownChunkParser turning a line range read
 * through CachedMarkdownFileReader into chunks of at most a given number of blocks. They also
 * check ChunkWindow removing chunks on the side away from the scroll direction once it holds more
 * than its maximum. fileOf writes numbered one-line paragraphs separated by blank lines, and texts
 * reduces a chunk to its blocks' trimmed source.
 */
package com.valnorix.compose.markdown.chunkloader

import app.markdown.MarkdownStyle
import com.valnorix.compose.markdown.ScrollDirection
import com.vladsch.flexmark.util.ast.Block
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MarkdownChunkParserTest {
    private fun fileOf(paragraphs: Int): File = File.createTempFile("long", ".md").apply {
        deleteOnExit()
        writeText((1..paragraphs).joinToString("\n\n") { "Paragraph $it" })
    }

    private fun texts(chunk: MarkdownChunk) = chunk.nodes.map { it.chars.toString().trim() }

    @Test
    fun splitsIntoChunksOfAtMostFiveBlocks() = runBlocking {
        val reader = CachedMarkdownFileReader(fileOf(12), 100, Dispatchers.IO)
        val parser = MarkdownChunkParser(MarkdownStyle.Builder().build(), Dispatchers.Default)

        // A first range drops its last block, which may be cut off at the range's end.
        val chunks = parser.parseRange(reader, 0, 100, maxBlocks = 5, asAppend = false)!!
        // Twelve paragraphs take 23 lines, all inside the range. Dropping the last leaves 11
        // blocks, grouped 5, 5 and 1.
        assertEquals(listOf(5, 5, 1), chunks.map { it.nodes.size })
        assertEquals("Paragraph 1", texts(chunks[0]).first())
        assertEquals("Paragraph 11", texts(chunks[2]).single())

        // An appended range drops its first block, which the previous range already holds.
        val appended = parser.parseRange(reader, 20, 100, maxBlocks = 5, asAppend = true)!!
        assertEquals(listOf("Paragraph 12"), appended.flatMap { texts(it) })
    }

    @Test
    fun windowTrimsFarChunksByScrollDirection() {
        fun chunk(n: Int) = MarkdownChunk(listOf(Block::class.java.cast(com.vladsch.flexmark.ast.Paragraph())), n, n)
        val window = ChunkWindow(maxChunks = 2, minRemoveBatch = 2)
        val all = (0 until 4).map(::chunk)
        window.appendChunks(all)
        val removed = mutableListOf<MarkdownChunk>()
        // With four chunks and a limit of two, scrolling down removes the two at the front and
        // hands each one to the callback in order.
        window.trim(ScrollDirection.DOWN) { removed.add(it) }
        assertEquals(all.take(2), removed)
        assertEquals(all.drop(2), window.snapshot())

        window.prependChunks(all.take(2))
        window.appendChunks(listOf(chunk(9)))
        // The window now holds chunks 0, 1, 2, 3 and 9. Scrolling up trims from the tail down to
        // the limit of two, leaving 0 and 1.
        window.trim(ScrollDirection.UP)
        assertEquals(all.take(2), window.snapshot())
    }
}
