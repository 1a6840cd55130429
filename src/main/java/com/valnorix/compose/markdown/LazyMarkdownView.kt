package com.valnorix.compose.markdown

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkInteractionListener
import com.valnorix.compose.markdown.chunkloader.ChunkLoaderConfig
import com.valnorix.compose.markdown.chunkloader.MarkdownChunkLoader
import com.valnorix.compose.markdown.render.renderBlock
import com.vladsch.flexmark.util.ast.Block
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.distinctUntilChanged
import app.markdown2.MarkdownParser
import app.markdown.MarkdownStyle

/**
 * 渐进式渲染入口：返回 LazyColumn，按 Chunk 分批追加 Node。
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyMarkdownView(
    file: File,
    markdownRenderConfig: MarkdownStyle,
    modifier: Modifier = Modifier,
    selectable: Boolean = false,
    listener: LinkInteractionListener? = null,
    chunkConfig: ChunkLoaderConfig = ChunkLoaderConfig(parserDispatcher = MarkdownParser.dispatcher),
    prefetchDistance: Int = 3
) {
    // Built again only when the file, style or chunk config changes, so recomposition keeps the
    // same loader and its loaded chunks.
    val loader = remember(file, markdownRenderConfig, chunkConfig) {
        MarkdownChunkLoader(file, markdownRenderConfig, chunkConfig)
    }
    val items by loader.chunks().collectAsState()
    val listState = rememberLazyListState(
        prefetchStrategy = remember { LazyListPrefetchStrategy(prefetchDistance) }
    )
    // Keyed on the loader, so the first load runs once per loader.
    LaunchedEffect(loader) { loader.loadInitial() }
    // Sequential keys handed out per block object for the current loader. Blocks keep identity equality, and the
    // map holds them weakly, so blocks trimmed from the window are let go.
    val itemKeys = remember(loader) { WeakHashMap<Block, Int>() }
    val nextKey = remember(loader) { AtomicInteger() }
    // The first visible block and its offset, last reported to the loader.
    var anchor by remember { mutableStateOf<Pair<Block, Int>?>(null) }
    // Restarts whenever the item list changes, so the collector reads the current list; lastFirst
    // and lastOffset then start again from 0.
    LaunchedEffect(listState, items) {
        // The list finds its first item's key only near its old index, so a load or trim that moves it further
        // scrolls back to that block here.
        anchor?.let { (block, offset) ->
            items.indexOf(block).takeIf { it >= 0 && it != listState.firstVisibleItemIndex }?.let { listState.scrollToItem(it, offset) }
        }
        var lastFirst = 0
        var lastOffset = 0
        // 首个可见项索引、末个可见项索引、首项滚动偏移
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            Triple(
                layoutInfo.visibleItemsInfo.firstOrNull()?.index,
                layoutInfo.visibleItemsInfo.lastOrNull()?.index,
                listState.firstVisibleItemScrollOffset
            )
        }
            .distinctUntilChanged()
            .collect { (first, last, offset) ->
                // Direction compares the first visible index and its offset with the previous pair; an
                // unchanged pair reports NONE.
                val moved = compareValues(first ?: lastFirst, lastFirst).takeIf { it != 0 } ?: offset.compareTo(lastOffset)
                val direction = when {
                    moved > 0 -> ScrollDirection.DOWN
                    moved < 0 -> ScrollDirection.UP
                    else -> ScrollDirection.NONE
                }
                lastFirst = first ?: lastFirst
                lastOffset = offset
                // Layout indexes can run ahead of the current list, so out-of-range indexes are
                // skipped.
                if (first != null && last != null && first < items.size && last < items.size) {
                    anchor = items[first] to offset
                    loader.onScrollChanged(items[first], items[last], direction)
                }
            }
    }
    MarkdownContainer(markdownRenderConfig = markdownRenderConfig, listener = listener, selectable = selectable) {
        LazyColumn(modifier = modifier, state = listState) {
            // Keys are assigned per object identity, so nodes with equal content still get distinct keys.
            items(items, key = { itemKeys.getOrPut(it) { nextKey.getAndIncrement() } }) { item ->
                renderBlock(item, Modifier)
            }
        }
    }
}
