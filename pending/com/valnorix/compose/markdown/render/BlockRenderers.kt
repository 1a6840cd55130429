package com.valnorix.compose.markdown.render

import ka.e

class BlockRenderers(private val renderers: Map<Class<out e>, NodeRenderer<out e>>) {

    /**
     * Lookup is by exact class, so unregistered block types, including subclasses of registered
     * ones, return null.
     */
    fun rendererFor(blockClass: Class<out e>): NodeRenderer<e>? {
        @Suppress("UNCHECKED_CAST")
        return renderers[blockClass] as? NodeRenderer<e>
    }

    class BlockRendererBuilder {
        // Starts from the defaults so callers only register overrides.
        private val renderers = defaultRenderers.toMutableMap()

        fun register(
            blockClass: Class<out e>,
            renderer: NodeRenderer<out e>
        ): BlockRendererBuilder {
            // Registering a class that is already present, default or not, replaces its renderer.
            renderers[blockClass] = renderer
            return this
        }

        /**
         * The map is copied, so later registrations don't change built instances.
         */
        fun build() = BlockRenderers(renderers.toMap())
    }

    companion object {
        private val defaultRenderers: Map<Class<out e>, NodeRenderer<out e>> = mapOf(
            y9.a_2::class.java to TableRenderer,
            q9.l0_2::class.java to ParagraphBlockRenderer,
            q9.m::class.java to HeadingRenderer,
            q9.j0_2::class.java to OrderedListRenderer,
            q9.d_2::class.java to BulletListRenderer,
            q9.k::class.java to FencedCodeBlockRenderer,
            q9.y_2::class.java to IndentedCodeBlockRenderer,
            q9.u0_2::class.java to BreakLineRenderer,
            q9.c_2::class.java to BlockQuoteRenderer
        )
    }
}
