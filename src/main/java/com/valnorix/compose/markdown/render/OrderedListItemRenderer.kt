/*
 * Appends an ordered list item into a caller-owned AnnotatedString.Builder along the same path as
 * BulletListItemRenderer. It forwards everything to AnnotatedAppenders.appendItem with the style
 * StyleFactory.styleFor returns for this node.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import style.StyleFactory
import com.vladsch.flexmark.ast.OrderedListItem

object OrderedListItemRenderer : AnnotatedNodeRenderer<OrderedListItem> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: OrderedListItem,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        level: Int,
        isFromExpand: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) { with(builder) {
        // The ordered item itself is passed to StyleFactory.styleFor, so any per-node style choice
        // happens there; level and isFromExpand pass through unchanged.
        AnnotatedAppenders.appendItem(
            this, node, level, StyleFactory.styleFor(node), inlineContentMap, typographyStyle,
            inlineNodeStringBuilders, linkInteractionListener, isFromExpand
        )
    } }
}
