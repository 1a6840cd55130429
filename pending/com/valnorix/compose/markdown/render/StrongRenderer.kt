package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import j7.StyleContext
import q9.j0_2

object StrongRenderer : InlineNodeRenderer<j0_2> {
    override fun AnnotatedString.Builder.appendTo(
        node: j0_2,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        level: Int,
        isFromExpand: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) {
        // Raises the level by one for the nested content; for example, a node at level 2 hands
        // level 3 inward. No style is picked here.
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
