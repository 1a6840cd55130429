package com.valnorix.compose.markdown

import node.CachedNode

/** State of a markdown parse in [MarkdownView]. */
sealed class ParseResult {
    data class Success(val node: CachedNode) : ParseResult()
    data class Failure(val error: Throwable) : ParseResult()
    object Loading : ParseResult()
}
