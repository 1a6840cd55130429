package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import j7.StyleContext
import q9.d_2

object EmphasisRenderer : InlineNodeRenderer<d_2> {
    override fun AnnotatedString.Builder.appendTo(
        node: d_2,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        level: Int,
        isFromExpand: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) {
        // Nested content is appended one level deeper than this node, so inner runs see level + 1.
        // Unlike plain text and code spans, no style is chosen here.
        AnnotatedAppenders.appendNested(
            builder = this,
            node = node,
            level = level + 1,
            inlineContentMap = inlineContentMap,
            typographyStyle = typographyStyle,
            inlineNodeStringBuilders = inlineNodeStringBuilders,
            linkInteractionListener = linkInteractionListener,
            isFromExpand = isFromExpand,
        )
    }
}
