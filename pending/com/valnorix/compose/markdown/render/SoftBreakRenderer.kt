package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import ast.SoftBreakNode

/**
 * Renders an [SoftBreakNode] as an inline node renderer.
 */
object SoftBreakRenderer : InlineNodeRenderer<SoftBreakNode> {
    override fun AnnotatedString.Builder.renderInto(
        node: SoftBreakNode,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) {
        // A soft break becomes a real newline here, so it renders exactly like a hard break
        // instead of collapsing to a space.
        append("\n")
    }
}
