package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import j7.StyleContext
import l7.textOf
import q9.TextNode2

/**
 * Renderer for [TextNode2] → [AnnotatedString].
 *
 * Appends the text content of the node to the [AnnotatedString.Builder].
 */
object TextNodeStringBuilder : AnnotatedNodeRenderer<TextNode2> {
    override fun AnnotatedString.Builder.buildInlineNodeString(
        node: TextNode2,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        frontColor: Int,
        inList: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) {
        // Appends only the node's text and pushes no span of its own, so it takes whatever style
        // the caller currently has open.
        append(textOf(node))
    }
}
