/*
 * Appends emphasized inline text into a caller-owned AnnotatedString.Builder by forwarding to
 * AnnotatedAppenders.appendBlock. It follows the same path as StrongRenderer and differs only in
 * the style argument it supplies.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import com.vladsch.flexmark.ast.Emphasis

/**
 * Renders an [Emphasis] as an inline node renderer.
 */
object EmphasisRenderer : AnnotatedNodeRenderer<Emphasis> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: Emphasis,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) { with(builder) {
        // The only renderer-specific input is the final argument, typographyStyle.emphasisStyle;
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
            typographyStyle.emphasisStyle
        )
    } }
}
