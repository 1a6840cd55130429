/*
 * Appends a newline for each flexmark soft line break, the same output HardBreakRenderer produces
 * for hard breaks, so both break kinds look identical; all other renderer inputs go unread.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import com.vladsch.flexmark.ast.SoftLineBreak

/**
 * Renders an [SoftLineBreak] as an inline node renderer.
 */
object SoftBreakRenderer : AnnotatedNodeRenderer<SoftLineBreak> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: SoftLineBreak,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) { with(builder) {
        // Only a newline is written, with no span or inline content.
        append("\n")
    } }
}
