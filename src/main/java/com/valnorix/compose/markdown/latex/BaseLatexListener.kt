/*
 * Gives flexmark inline parser extensions no-op document and block finalization, so subclasses
 * only implement parsing.
 */
package com.valnorix.compose.markdown.latex

import com.vladsch.flexmark.parser.InlineParser
import com.vladsch.flexmark.parser.InlineParserExtension

abstract class BaseLatexListener : InlineParserExtension {
    override fun finalizeDocument(inlineParser: InlineParser) = Unit
    override fun finalizeBlock(inlineParser: InlineParser) = Unit
}
