package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import ast.EmphasisNode

/**
 * Renders an [EmphasisNode] as an inline node renderer.
 */
object EmphasisRenderer2 : InlineNodeRenderer<EmphasisNode> {
    override fun AnnotatedString.Builder.renderInto(
        node: EmphasisNode,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) {
        // This is the same path as the other styled inline renderers, and only emphasisStyle
        // differs, so changes to how children are appended belong in appendBlock.
        appendBlock(
            node,
            depth,
            inlineContentMap,
            typographyStyle,
            inlineNodeStringBuilders,
            listener,
            wrap,
            typographyStyle.emphasisStyle
        )
    }
}
