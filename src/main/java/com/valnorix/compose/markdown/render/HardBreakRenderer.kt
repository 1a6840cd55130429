/*
 * Appends a newline for each flexmark hard line break to the annotated string under construction;
 * the style, listener, depth, wrap and inline-content inputs are accepted but never read.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import com.vladsch.flexmark.ast.HardLineBreak

/**
 * Renders an [HardLineBreak] as an inline node renderer.
 */
object HardBreakRenderer : AnnotatedNodeRenderer<HardLineBreak> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: HardLineBreak,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) { with(builder) {
        // Only a bare newline is added, with no style span and no inline content entry.
        append("\n")
    } }
}
