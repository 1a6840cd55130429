package com.valnorix.compose.markdown.latex

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import com.valnorix.compose.markdown.render.AnnotatedNodeRenderer
import com.valnorix.compose.markdown.render.InlineRenderers
import com.valnorix.compose.markdown.render.MarkdownInlineTextContent
import style.StyleContext

/** An inline `$…$` formula: an inline image of the formula, with its source as alternate text. */
object LatexNodeRenderer : AnnotatedNodeRenderer<LatexNode> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: LatexNode,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        styleContext: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        renderDepth: Int,
        isCompact: Boolean,
        inlineRenderers: InlineRenderers
    ) {
        val id = "latex_${System.identityHashCode(node)}"
        inlineContentMap[id] = MarkdownInlineTextContent(
            Placeholder((node.formula.length * 0.6f + 0.4f).em, 1.4.em, PlaceholderVerticalAlign.TextCenter)
        ) {
            LatexImageBox(node.formula, styleContext.textStyle.toSpanStyle(), TextAlign.Center, Modifier)
        }
        builder.appendInlineContent(id, node.formula)
    }
}
