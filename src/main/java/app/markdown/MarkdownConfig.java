package app.markdown;

import com.valnorix.compose.markdown.render.NodeRenderer;
import com.valnorix.compose.markdown.render.AnnotatedNodeRenderer;
import com.vladsch.flexmark.util.misc.Extension;

import com.vladsch.flexmark.parser.block.CustomBlockParserFactory;

import com.vladsch.flexmark.parser.PostProcessorFactory;

import java.util.List;
import java.util.Map;

import com.vladsch.flexmark.util.ast.Block;
import com.vladsch.flexmark.util.ast.Node;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration for Markdown rendering: custom renderers, formatters,
 * post-processors, block parser factories and extensions.
 */
public interface MarkdownConfig {

    /**
     * Custom node renderers, keyed by Block type.
     */
    @NotNull
    Map<Class<? extends Block>, NodeRenderer<? extends Block>> nodeRenderers();

    /**
     * Custom node formatters, keyed by Node type.
     */
    @NotNull
    Map<Class<? extends Node>, AnnotatedNodeRenderer<? extends Node>> nodeFormatters();

    /**
     * Custom post-processors.
     */
    @NotNull
    List<PostProcessorFactory> postProcessors();

    /**
     * Custom block parser factories.
     */
    @NotNull
    List<CustomBlockParserFactory> blockParserFactories();

    /**
     * Markdown extensions to apply.
     */
    @NotNull
    List<Extension> extensions();
}
