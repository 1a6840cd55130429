/*
 * Writes a Markdown link into an AnnotatedString as a URL link annotation. The annotation spans
 * the link's rendered children, is styled with the typography link styles, and reports
 * interactions to the given listener.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.vladsch.flexmark.ast.Link
import style.StyleContext

object LinkRenderer : AnnotatedNodeRenderer<Link> {
    // Wraps the node's children in a URL link annotation.
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: Link,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        listener: LinkInteractionListener?,
        depth: Int,
        nested: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) { with(builder) {
        val link = LinkAnnotation.Url(
            node.url.toString(),
            typographyStyle.linkStyles,
            listener
        )
        // pushLink returns the index that pop needs to close exactly this annotation.
        val start = pushLink(link)
        try {
            AnnotatedAppenders.appendStyled(
                this, node, depth, inlineContentMap, typographyStyle,
                inlineNodeStringBuilders, listener, nested, null
            )
        } finally {
            // Popping in finally keeps the builder's annotation stack balanced even if rendering
            // the children throws.
            pop(start)
        }
    } }
}
