package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import ast.HardBreakNode

/**
 * Renders an [HardBreakNode] as an inline node renderer.
 */
object HardBreakRenderer : InlineNodeRenderer<HardBreakNode> {
    override fun AnnotatedString.Builder.renderInto(
        node: HardBreakNode,
        inlineContentMap: Map<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        wrap: Boolean,
        inlineNodeStringBuilders: InlineRenderers,
    ) {
        // Only a newline is appended and no style is pushed, so the break inherits whatever style
        // surrounds it.
        append("\n")
    }
}
