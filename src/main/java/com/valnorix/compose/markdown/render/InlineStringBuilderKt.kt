/*
 * Lets a caller run any AnnotatedNodeRenderer with named arguments, with the builder last and the
 * listener defaulting to null. It only reorders the arguments and forwards them to renderInto,
 * adding no behaviour of its own.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import style.StyleContext
import com.vladsch.flexmark.util.ast.Node

fun <T : Node> AnnotatedNodeRenderer<T>.appendInlineNode(
    node: T,
    inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
    typographyStyle: StyleContext,
    frontColor: Int,
    linkInteractionListener: LinkInteractionListener? = null,
    inlineNodeStringBuilders: InlineRenderers,
    inList: Boolean,
    builder: AnnotatedString.Builder
) {
    renderInto(
        builder, node, inlineContentMap, typographyStyle,
        linkInteractionListener, frontColor, inList, inlineNodeStringBuilders
    )
}
