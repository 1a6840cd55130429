package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import styled.StrongNode

/**
 * Renders an [StrongNode] as an inline node renderer.
 */
object StrongRenderer2 : InlineNodeRenderer<StrongNode> {
    override fun AnnotatedString.Builder.renderInto(
        node: StrongNode,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) {
        // Only strongStyle sets this apart from the other styled inline renderers; depth, wrap and
        // the renderer lookup pass through untouched.
        appendBlock(
            node,
            depth,
            inlineContentMap,
            typographyStyle,
            inlineNodeStringBuilders,
            listener,
            wrap,
            typographyStyle.strongStyle
        )
    }
}
