package com.valnorix.compose.markdown.render

import ka.z_2

class InlineRenderers(private val renderers: Map<Class<out z_2>, AnnotatedNodeRenderer<out z_2>>) {

    /**
     * Lookup is by exact class, so a subclass of a registered node class gets null, not its
     * parent's renderer.
     */
    fun rendererFor(nodeClass: Class<out z_2>): AnnotatedNodeRenderer<z_2>? {
        // The cast only drops the type argument, so callers must pass nodes of nodeClass to the
        // returned renderer.
        @Suppress("UNCHECKED_CAST")
        return renderers[nodeClass] as? AnnotatedNodeRenderer<z_2>
    }

    class InlineRendererBuilder {
        // Starts from the defaults so callers only register overrides.
        private val renderers = defaultRenderers.toMutableMap()

        fun register(
            nodeClass: Class<out z_2>,
            renderer: AnnotatedNodeRenderer<out z_2>
        ): InlineRendererBuilder {
            // Registering a class that is already present, including a default, replaces its
            // renderer.
            renderers[nodeClass] = renderer
            return this
        }

        /**
         * The map is copied, so later register calls don't change instances already built.
         */
        fun build() = InlineRenderers(renderers.toMap())
    }

    companion object {
        private val defaultRenderers: Map<Class<out z_2>, AnnotatedNodeRenderer<out z_2>> = mapOf(
            q9.s0_2::class.java to TextNodeStringBuilder,
            q9.l0_2::class.java to DelegatingInlineRenderer,
            q9.w_2::class.java to ImageNodeStringBuilder,
            q9.f::class.java to PlainTextInlineRenderer,
            q9.d_2::class.java to EmphasisRenderer,
            q9.e::class.java to PlainTextRenderer,
            q9.j0_2::class.java to StrongRenderer,
            q9.k0_2::class.java to CodeSpanRenderer,
            q9.r0_2::class.java to EmphasisRenderer2,
            q9.j::class.java to StyledInlineRenderer,
            s9.g::class.java to StrongRenderer2,
            s9.a_2::class.java to StyledTextRenderer,
            q9.q0_2::class.java to SoftBreakRenderer,
            q9.l::class.java to HardBreakRenderer,
            q9.a0::class.java to LinkRenderer
        )
    }
}
