package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import j7.StyleContext
import l7.StyleFactory
import q9.k0_2

object CodeSpanRenderer : InlineNodeRenderer<k0_2> {
    override fun AnnotatedString.Builder.appendTo(
        node: k0_2,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        level: Int,
        isFromExpand: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) {
        // Takes the same path as plain text: one item at the unchanged level, styled by
        // StyleFactory for this node. Only the style lookup differs, since all other arguments
        // pass through.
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
