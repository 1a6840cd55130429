/*
 * Maps flexmark node classes to AnnotatedNodeRenderer objects that write those nodes into an
 * AnnotatedString.Builder. The mapped classes are mostly inline nodes, plus some block classes
 * such as Paragraph and the list types. It follows the same pattern as BlockRenderers: the builder
 * copies the defaults, register replaces or adds entries, build freezes a copy, and rendererFor
 * looks up a renderer by class.
 */
package com.valnorix.compose.markdown.render

import com.vladsch.flexmark.util.ast.Node

class InlineRenderers(private val renderers: Map<Class<out Node>, AnnotatedNodeRenderer<out Node>>) {

    /**
     * Only the node's exact class matches, so an unregistered class, or a subclass of a registered
     * one, yields null.
     */
    fun rendererFor(nodeClass: Class<out Node>): AnnotatedNodeRenderer<Node>? {
        @Suppress("UNCHECKED_CAST")
        return renderers[nodeClass] as? AnnotatedNodeRenderer<Node>
    }

    class InlineRendererBuilder {
        // Starts from the defaults so callers only register overrides.
        private val renderers = defaultRenderers.toMutableMap()

        fun register(
            nodeClass: Class<out Node>,
            renderer: AnnotatedNodeRenderer<out Node>
        ): InlineRendererBuilder {
            // Registering an already mapped class overwrites it, so a custom renderer can take
            // over a default such as Link or Code.
            renderers[nodeClass] = renderer
            return this
        }

        /**
         * The map is copied, so later register calls do not change instances that were already
         * built.
         */
        fun build() = InlineRenderers(renderers.toMap())
    }

    companion object {
        /**
         * Some classes share one renderer: both list types use PlainTextInlineRenderer, and
         * HtmlInline and HtmlEntity both use StyledInlineRenderer.
         */
        private val defaultRenderers: Map<Class<out Node>, AnnotatedNodeRenderer<out Node>> = mapOf(
            com.vladsch.flexmark.ast.Text::class.java to TextNodeStringBuilder,
            com.vladsch.flexmark.ast.Paragraph::class.java to DelegatingInlineRenderer,
            com.vladsch.flexmark.ast.Image::class.java to ImageNodeStringBuilder,
            com.vladsch.flexmark.ast.BulletList::class.java to PlainTextInlineRenderer,
            com.vladsch.flexmark.ast.Emphasis::class.java to EmphasisRenderer,
            com.vladsch.flexmark.ast.BulletListItem::class.java to BulletListItemRenderer,
            com.vladsch.flexmark.ast.StrongEmphasis::class.java to StrongRenderer,
            com.vladsch.flexmark.ast.OrderedListItem::class.java to OrderedListItemRenderer,
            com.vladsch.flexmark.ast.OrderedList::class.java to PlainTextInlineRenderer,
            com.vladsch.flexmark.ast.HtmlInline::class.java to StyledInlineRenderer,
            com.vladsch.flexmark.ast.HtmlEntity::class.java to StyledInlineRenderer,
            com.vladsch.flexmark.ast.Code::class.java to StyledTextRenderer,
            com.vladsch.flexmark.ast.SoftLineBreak::class.java to SoftBreakRenderer,
            com.vladsch.flexmark.ast.HardLineBreak::class.java to HardBreakRenderer,
            com.vladsch.flexmark.ast.Link::class.java to LinkRenderer,
            com.valnorix.compose.markdown.latex.LatexNode::class.java to com.valnorix.compose.markdown.latex.LatexNodeRenderer
        )
    }
}
