/*
 * Appends strongly emphasized inline text into a caller-owned AnnotatedString.Builder by
 * forwarding to AnnotatedAppenders.appendBlock. It mirrors EmphasisRenderer, differing only in the
 * style argument it supplies.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import com.vladsch.flexmark.ast.StrongEmphasis

/**
 * Renders an [StrongEmphasis] as an inline node renderer.
 */
object StrongRenderer : AnnotatedNodeRenderer<StrongEmphasis> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: StrongEmphasis,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) { with(builder) {
        // The only renderer-specific input is the final argument, typographyStyle.strongStyle;
        // node, depth, wrap flag, inline content map and listener pass through unchanged.
        AnnotatedAppenders.appendBlock(
            this,
            node,
            depth,
            inlineContentMap,
            typographyStyle,
            inlineNodeStringBuilders,
            listener,
            wrap,
            typographyStyle.strongStyle
        )
    } }
}
