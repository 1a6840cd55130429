package app.markdown;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.valnorix.compose.markdown.render.InlineRenderers;
import com.valnorix.compose.markdown.render.DefaultRenderOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CompositionLocal for providing InlineRenderers in the Compose hierarchy.
 *
 * The default value is DefaultRenderOptions.getDefault().
 */
public final class InlineNodeStringBuildersProvider {

    /**
     * Static local: replacing the provided builders recomposes the whole subtree under the
     * provider, which suits values set once near the root.
     */
    @NotNull
    public static final ProvidableCompositionLocal<com.valnorix.compose.markdown.render.InlineRenderers> LocalInlineNodeStringBuilders =
            CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultInlineNodeStringBuilders());

    /**
     * Creates the default inline node string builder set.
     */
    public static com.valnorix.compose.markdown.render.InlineRenderers createDefaultInlineNodeStringBuilders() {
        // Used only when nothing is provided above the reader, so rendering works with no explicit
        // setup.
        return DefaultRenderOptions.getDefault();
    }

    /**
     * CompositionLocal that provides access to the current InlineRenderers in the Compose hierarchy.
     */
    @NotNull
    public static ProvidableCompositionLocal<com.valnorix.compose.markdown.render.InlineRenderers> getLocalInlineNodeStringBuilders() {
        return LocalInlineNodeStringBuilders;
    }

    /**
     * Retrieves the current InlineRenderers from the composition hierarchy.
     *
     * @return The current InlineRenderers instance
     */
    @Composable
    @NotNull
    public static com.valnorix.compose.markdown.render.InlineRenderers currentInlineNodeStringBuilders(@Nullable Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // This trace start must stay paired with the guarded end below; both depend on the
            // same tracing check.
            ComposerKt.traceEventStart(-1105144067,
                    changed,
                    -1,
                    "com.valnorix.compose.markdown.config.currentInlineNodeStringBuilders (LocalInlineNodeStringBuildersProvider.kt:12)");
        }
        // Requires a non-null composer. The nearest provided value wins over the default.
        com.valnorix.compose.markdown.render.InlineRenderers inlineNodeStringBuilders = composer.consume(LocalInlineNodeStringBuilders);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return inlineNodeStringBuilders;
    }
}
