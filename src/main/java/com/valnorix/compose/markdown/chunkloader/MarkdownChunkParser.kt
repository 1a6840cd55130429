/*
 * Reads a line range through a cached reader and parses it on the given dispatcher with the
 * style's parser. It then groups the top-level blocks into chunks of at most maxBlocks, with line
 * numbers shifted into file coordinates. It returns null when the read fails or yields no lines,
 * and an empty list when anything throws.
 */
package com.valnorix.compose.markdown.chunkloader

import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.util.ast.Block
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.markdown.MarkdownStyle

internal class MarkdownChunkParser(
    private val renderConfig: MarkdownStyle,
    private val dispatcher: CoroutineDispatcher
) {

    // 解析指定范围
    suspend fun parseRange(
        reader: CachedMarkdownFileReader,
        startLine: Int,
        endLine: Int,
        maxBlocks: Int = 5,
        asAppend: Boolean = true
    ): List<MarkdownChunk>? = withContext(dispatcher) {
        try {
            val result = reader.readLines(startLine, endLine)
            when (result) {
                is ChunkLoadResult.Success -> {
                    val lines = result.data
                    if (lines.isNullOrEmpty()) return@withContext null
                    val content = lines.joinToString("\n")
                    val parser = renderConfig.parser
                    val document = parser.parse(content)

                    // 提取文档顶级块
                    val blocks = mutableListOf<Node>()
                    // Appending skips the first top-level block, and prepending stops before the
                    // last one through the loop condition below.
                    var currentBlock = if (asAppend) document.firstChild?.next else document.firstChild

                    // Because asAppend short-circuits, the lastChild check applies only to
                    // prepends; a one-block document yields no blocks either way.
                    while (currentBlock != null && (asAppend || currentBlock != document.lastChild)) {
                        blocks.add(currentBlock)
                        currentBlock = currentBlock.next
                    }

                    // 创建块
                    val chunks = mutableListOf<MarkdownChunk>()
                    var currentBlocks = mutableListOf<Block>()

                    for (block in blocks) {
                        // Blocks that are not Block are skipped and do not count toward
                        // maxBlocks.
                        if (block is Block) {
                            currentBlocks.add(block)

                            // 检查是否需要创建新块
                            if (currentBlocks.size >= maxBlocks) {
                                // With maxBlocks 5 and 12 Block nodes, this produces chunks of 5
                                // and 5, and the remainder step adds 2.
                                chunks.add(createChunk(currentBlocks.toList(), startLine))
                                currentBlocks = mutableListOf()
                            }
                        }
                    }

                    // 处理剩余的块
                    if (currentBlocks.isNotEmpty()) {
                        chunks.add(createChunk(currentBlocks, startLine))
                    }

                    chunks.filter { it.isValid }
                }

                else -> null
            }
        } catch (e: Exception) {
            // An empty list here can be told apart from the null returned for a failed or empty
            // read.
            emptyList()
        }
    }

    // 创建块
    private fun createChunk(
        blocks: List<Block>,
        startLine: Int
    ): MarkdownChunk {
        val firstBlock = blocks.first()
        val lastBlock = blocks.last()

        return MarkdownChunk(
            nodes = blocks,
            startLineNumber = startLine + firstBlock.startLineNumber,
            endLineNumber = startLine + lastBlock.endLineNumber
        )
    }


}
