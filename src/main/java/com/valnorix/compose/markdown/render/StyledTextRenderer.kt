/*
 * Renders an inline code span by delegating the whole job to AnnotatedAppenders.appendBlock,
 * adding no text of its own and choosing only the style to use.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import com.vladsch.flexmark.ast.Code

/**
 * Renders an [Code] as an inline node renderer.
 */
object StyledTextRenderer : AnnotatedNodeRenderer<Code> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: Code,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) { with(builder) {
        // Builder, node, depth, inline content map, style context, inline renderers, listener and
        // wrap all pass through unchanged; only the last argument, styledTextStyle from the style
        // context, is picked here.
        AnnotatedAppenders.appendBlock(
            this,
            node,
            depth,
            inlineContentMap,
            typographyStyle,
            inlineNodeStringBuilders,
            listener,
            wrap,
            typographyStyle.styledTextStyle
        )
    } }
}
