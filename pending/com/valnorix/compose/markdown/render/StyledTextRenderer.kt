package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import styled.StyledTextNode

/**
 * Renders an [StyledTextNode] as an inline node renderer.
 */
object StyledTextRenderer : InlineNodeRenderer<StyledTextNode> {
    override fun AnnotatedString.Builder.renderInto(
        node: StyledTextNode,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) {
        // Children go through appendBlock with styledTextStyle applied; depth, wrap and the
        // renderer lookup are forwarded unchanged so nested inline nodes see the same context.
        appendBlock(
            node,
            depth,
            inlineContentMap,
            typographyStyle,
            inlineNodeStringBuilders,
            listener,
            wrap,
            typographyStyle.styledTextStyle
        )
    }
}
