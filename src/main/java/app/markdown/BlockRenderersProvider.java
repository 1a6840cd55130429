package app.markdown;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.valnorix.compose.markdown.render.BlockRenderers;
import com.valnorix.compose.markdown.render.DefaultRenderSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CompositionLocal for providing BlockRenderers in the Compose hierarchy.
 *
 * The default value is DefaultRenderSettings.getDefault().
 */
public final class BlockRenderersProvider {

    /**
     * A static local makes every read below a provider recompose when the provided value changes.
     * The factory runs only when no provider is above the reader.
     */
    @NotNull
    public static final ProvidableCompositionLocal<BlockRenderers> LocalBlockRenderers =
            CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultBlockRenderers());

    /**
     * Creates the default block renderer set.
     */
    public static BlockRenderers createDefaultBlockRenderers() {
        return DefaultRenderSettings.getDefault();
    }

    /**
     * CompositionLocal that provides access to the current BlockRenderers in the Compose hierarchy.
     */
    @NotNull
    public static ProvidableCompositionLocal<BlockRenderers> getLocalBlockRenderers() {
        return LocalBlockRenderers;
    }

    /**
     * Retrieves the current BlockRenderers from the composition hierarchy.
     *
     * @return The current BlockRenderers instance
     */
    @Composable
    @NotNull
    public static BlockRenderers currentBlockRenderers(@Nullable Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // Start and end are each guarded by the same check so they stay paired. The key and
            // label identify this read in composition traces.
            ComposerKt.traceEventStart(-2045877476,
                    changed,
                    -1,
                    "com.valnorix.compose.markdown.config.currentBlockRenderers (LocalBlockRenderersProvider.kt:12)");
        }
        // The composer must be non-null because it is read directly. Without a provider above this
        // point, the default renderer set is returned.
        BlockRenderers blockRenderers = composer.consume(LocalBlockRenderers);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return blockRenderers;
    }
}
