/*
 * Serves line ranges of a file through one reader that only moves forward and an LRU cache, and
 * reopens the file only when it needs a line before the reader's position that is not cached.
 */
package com.valnorix.compose.markdown.chunkloader

import com.valnorix.compose.markdown.util.LRUCache
import java.io.BufferedReader
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reads line ranges of a markdown file, keeping up to [maxCachedLines] recent lines in memory.
 * Lines are numbered from 0; a range past the end of the file gives an empty list.
 */
internal class CachedMarkdownFileReader(
    private val file: File,
    private val maxCachedLines: Int,
    private val dispatcher: CoroutineDispatcher,
) {
    private val cache = LRUCache<Int, String>(maxCachedLines)
    private var reader: BufferedReader? = null
    /**
     * Index of the line that the open reader returns next.
     */
    private var currentReaderLine = 0

    suspend fun readLines(startLine: Int, endLine: Int): ChunkLoadResult<List<String>> = withContext(dispatcher) {
        try {
            val lines = ArrayList<String>()
            for (lineNumber in startLine until endLine) {
                val line = cache[lineNumber] ?: readLine(lineNumber) ?: break
                lines.add(line)
            }
            ChunkLoadResult.Success(lines)
        } catch (e: Exception) {
            ChunkLoadResult.Error(e, e.message ?: "")
        }
    }

    private fun readLine(lineNumber: Int): String? {
        // Going back needs a fresh reader from the top, since the buffered reader is only read
        // forward here.
        if (reader == null || lineNumber < currentReaderLine) {
            reader?.close()
            reader = file.bufferedReader()
            currentReaderLine = 0
        }
        val open = reader ?: return null
        while (currentReaderLine < lineNumber) {
            open.readLine() ?: return null
            currentReaderLine++
        }
        val line = open.readLine() ?: return null
        cache[currentReaderLine] = line
        currentReaderLine++
        return line
    }

    fun close() {
        reader?.close()
        reader = null
        cache.clear()
    }
}
