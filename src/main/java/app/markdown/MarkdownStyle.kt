package app.markdown

import com.valnorix.compose.markdown.latex.LatexInlineParserFactory
import com.valnorix.compose.markdown.render.BlockRenderers
import com.valnorix.compose.markdown.render.InlineRenderers
import com.vladsch.flexmark.ext.tables.TablesExtension
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.MutableDataSet
import style.StyleContext
import style.TypographyDefaults

/**
 * Render configuration of a markdown view: typography, parser (tables and inline `$…$` LaTeX),
 * HTML renderer and the block/inline renderers, with the custom parts of a [MarkdownConfig].
 */
class MarkdownStyle private constructor(
    val typography: StyleContext,
    val config: MarkdownConfig,
) {
    private val options = MutableDataSet().set(Parser.EXTENSIONS, listOf(TablesExtension.create()) + config.extensions())

    /** The shared parser; [createParser] builds a new one. */
    val parser: Parser by lazy { createParser() }

    val htmlRenderer: HtmlRenderer by lazy { HtmlRenderer.builder(options).build() }

    val blockRenderers: BlockRenderers by lazy {
        BlockRenderers.BlockRendererBuilder().apply {
            config.nodeRenderers().forEach { (type, renderer) -> register(type, renderer) }
        }.build()
    }

    val inlineRenderers: InlineRenderers by lazy {
        InlineRenderers.InlineRendererBuilder().apply {
            config.nodeFormatters().forEach { (type, renderer) -> register(type, renderer) }
        }.build()
    }

    fun createParser(): Parser = Parser.builder(options).apply {
        customInlineParserExtensionFactory(LatexInlineParserFactory)
        config.blockParserFactories().forEach { customBlockParserFactory(it) }
        config.postProcessors().forEach { postProcessorFactory(it) }
    }.build()

    class Builder {
        private var typography: StyleContext = TypographyDefaults.defaultStyle()
        private var config: MarkdownConfig = object : BaseMarkdownConfig() {}

        fun typography(typography: StyleContext) = apply { this.typography = typography }

        fun config(config: MarkdownConfig) = apply { this.config = config }

        fun build() = MarkdownStyle(typography, config)
    }
}
