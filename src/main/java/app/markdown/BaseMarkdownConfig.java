/*
 * Gives every MarkdownConfig hook an empty default, so a subclass overrides only the hooks it
 * needs. Any hook it leaves alone supplies no renderers, formatters, post-processors, block parser
 * factories or extensions. No method keeps state; each one just returns a Kotlin empty collection.
 */
package app.markdown;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valnorix.compose.markdown.render.NodeRenderer;
import com.valnorix.compose.markdown.render.AnnotatedNodeRenderer;
import com.vladsch.flexmark.util.misc.Extension;

import com.vladsch.flexmark.parser.block.CustomBlockParserFactory;

import com.vladsch.flexmark.parser.PostProcessorFactory;

import java.util.List;
import java.util.Map;

import com.vladsch.flexmark.util.ast.Block;
import com.vladsch.flexmark.util.ast.Node;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Base implementation of MarkdownConfig with default empty configurations.
 *
 * Subclasses can override specific methods to provide custom configurations.
 */
@StabilityInferred(parameters = 1)
public abstract class BaseMarkdownConfig implements MarkdownConfig {

    /**
     * An empty map means no Block type gets a custom renderer. The result is Kotlin's read-only
     * empty map, so a subclass that wants entries returns its own map rather than adding to this
     * one.
     */
    @Override
    @NotNull
    public Map<Class<? extends Block>, NodeRenderer<? extends Block>> nodeRenderers() {
        return MapsKt.emptyMap();
    }

    @Override
    @NotNull
    public Map<Class<? extends Node>, AnnotatedNodeRenderer<? extends Node>> nodeFormatters() {
        return MapsKt.emptyMap();
    }

    @Override
    @NotNull
    public List<PostProcessorFactory> postProcessors() {
        return CollectionsKt.emptyList();
    }

    @Override
    @NotNull
    public List<CustomBlockParserFactory> blockParserFactories() {
        return CollectionsKt.emptyList();
    }

    @Override
    @NotNull
    public List<Extension> extensions() {
        return CollectionsKt.emptyList();
    }
}
