/*
 * Maps flexmark block node classes to the renderers that draw them. A BlockRendererBuilder starts
 * from the built-in table and lets callers replace or add entries through chained register calls.
 * build copies the result into a BlockRenderers, whose rendererFor then looks up a renderer by
 * class.
 */
package com.valnorix.compose.markdown.render

import com.vladsch.flexmark.util.ast.Block

class BlockRenderers(private val renderers: Map<Class<out Block>, NodeRenderer<out Block>>) {

    /**
     * Only the exact runtime class matches, so an unregistered class, or a subclass of a
     * registered one, yields null; the cast lets callers use the result on any Block.
     */
    fun rendererFor(blockClass: Class<out Block>): NodeRenderer<Block>? {
        @Suppress("UNCHECKED_CAST")
        return renderers[blockClass] as? NodeRenderer<Block>
    }

    class BlockRendererBuilder {
        // Starts from the defaults so callers only register overrides.
        private val renderers = defaultRenderers.toMutableMap()

        fun register(
            blockClass: Class<out Block>,
            renderer: NodeRenderer<out Block>
        ): BlockRendererBuilder {
            // Registering a class that is already mapped, including a default, replaces the
            // earlier renderer.
            renderers[blockClass] = renderer
            return this
        }

        /**
         * toMap copies the entries, so register calls made after build leave the built instance
         * unchanged.
         */
        fun build() = BlockRenderers(renderers.toMap())
    }

    companion object {
        private val defaultRenderers: Map<Class<out Block>, NodeRenderer<out Block>> = mapOf(
            com.vladsch.flexmark.ext.tables.TableBlock::class.java to TableRenderer,
            com.vladsch.flexmark.ast.Paragraph::class.java to ParagraphBlockRenderer,
            com.vladsch.flexmark.ast.Heading::class.java to HeadingRenderer,
            com.vladsch.flexmark.ast.OrderedList::class.java to OrderedListRenderer,
            com.vladsch.flexmark.ast.BulletList::class.java to BulletListRenderer,
            com.vladsch.flexmark.ast.FencedCodeBlock::class.java to FencedCodeBlockRenderer,
            com.vladsch.flexmark.ast.IndentedCodeBlock::class.java to IndentedCodeBlockRenderer,
            com.vladsch.flexmark.ast.ThematicBreak::class.java to BreakLineRenderer,
            com.vladsch.flexmark.ast.BlockQuote::class.java to BlockQuoteRenderer
        )
    }
}
