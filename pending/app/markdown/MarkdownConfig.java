package app.markdown;

import com.valnorix.compose.markdown.render.NodeRenderer;
import com.valnorix.compose.markdown.render.AnnotatedNodeRenderer;
import com.vladsch.flexmark.util.misc.Extension;

import parser.BlockParserFactory;

import postprocessor.PostProcessor;

import java.util.List;
import java.util.Map;

import ast.MarkdownNode;
import ast.ElementNode;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration for Markdown rendering: custom renderers, formatters,
 * post-processors, block parser factories and extensions.
 */
public interface MarkdownConfig {

    /**
     * Custom node renderers, keyed by MarkdownNode type.
     */
    @NotNull
    Map<Class<? extends MarkdownNode>, NodeRenderer<? extends MarkdownNode>> nodeRenderers();

    /**
     * Custom node formatters, keyed by ElementNode type.
     */
    @NotNull
    Map<Class<? extends ElementNode>, AnnotatedNodeRenderer<? extends ElementNode>> nodeFormatters();

    /**
     * Custom post-processors.
     */
    @NotNull
    List<PostProcessor> postProcessors();

    /**
     * Custom block parser factories.
     */
    @NotNull
    List<BlockParserFactory> blockParserFactories();

    /**
     * Markdown extensions to apply.
     */
    @NotNull
    List<Extension> extensions();
}
