package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import j7.StyleContext
import l7.StyleFactory
import q9.h0_2

object PlainTextRenderer : InlineNodeRenderer<h0_2> {
    override fun AnnotatedString.Builder.appendTo(
        node: h0_2,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        level: Int,
        isFromExpand: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) {
        // Appended as a single item at the caller's level, not nested deeper. The style comes from
        // StyleFactory for this node, and every other argument is passed through unchanged.
        AnnotatedAppenders.appendItem(
            builder = this,
            node = node,
            level = level,
            style = StyleFactory.styleFor(node),
            inlineContentMap = inlineContentMap,
            typographyStyle = typographyStyle,
            inlineNodeStringBuilders = inlineNodeStringBuilders,
            linkInteractionListener = linkInteractionListener,
            isFromExpand = isFromExpand,
        )
    }
}
