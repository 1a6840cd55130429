/*
 * Appends a bullet list item into a caller-owned AnnotatedString.Builder instead of composing UI.
 * All work is forwarded to AnnotatedAppenders.appendItem, with a style chosen by
 * StyleFactory.styleFor for this node.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import style.StyleFactory
import com.vladsch.flexmark.ast.BulletListItem

object BulletListItemRenderer : AnnotatedNodeRenderer<BulletListItem> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: BulletListItem,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        level: Int,
        isFromExpand: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) { with(builder) {
        // with(builder) makes the builder the receiver, so appended text lands in the caller's
        // string; level and isFromExpand pass through unchanged.
        AnnotatedAppenders.appendItem(
            this, node, level, StyleFactory.styleFor(node), inlineContentMap, typographyStyle,
            inlineNodeStringBuilders, linkInteractionListener, isFromExpand
        )
    } }
}
