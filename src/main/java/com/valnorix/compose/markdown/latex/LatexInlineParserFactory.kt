package com.valnorix.compose.markdown.latex

import com.vladsch.flexmark.parser.InlineParserExtension
import com.vladsch.flexmark.parser.InlineParserExtensionFactory
import com.vladsch.flexmark.parser.LightInlineParser

/** Registers [LatexInlineParser] for the `$` character with the markdown parser. */
object LatexInlineParserFactory : InlineParserExtensionFactory {
    override fun getCharacters(): CharSequence = "$"

    override fun apply(inlineParser: LightInlineParser): InlineParserExtension = LatexInlineParser()

    override fun getAfterDependents(): Set<Class<*>>? = null

    override fun getBeforeDependents(): Set<Class<*>>? = null

    override fun affectsGlobalScope(): Boolean = false
}
