/*
 * Text nodes add no style of their own. Their text from textOf is appended under whatever styles
 * the caller has already pushed on the builder.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import style.textOf
import com.vladsch.flexmark.ast.Text

/**
 * Renderer for [Text] → [AnnotatedString].
 *
 * Appends the text content of the node to the [AnnotatedString.Builder].
 */
object TextNodeStringBuilder : AnnotatedNodeRenderer<Text> {
    /**
     * Only builder and node are used, so the map, colour, listener and list flag have no effect on
     * text nodes.
     */
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: Text,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        frontColor: Int,
        inList: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) { with(builder) {
        append(textOf(node))
    } }
}
