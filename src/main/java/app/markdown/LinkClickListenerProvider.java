package app.markdown;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.text.LinkInteractionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CompositionLocal for providing a LinkInteractionListener in the Compose hierarchy.
 */
public final class LinkClickListenerProvider {

    /**
     * The default is null, so every reader must handle the case of no listener.
     */
    @NotNull
    public static final ProvidableCompositionLocal<LinkInteractionListener> LocalLinkClickListener =
            CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultLinkClickListener());

    /**
     * Creates the default link click listener, which is none.
     */
    @Nullable
    public static LinkInteractionListener createDefaultLinkClickListener() {
        // No listener unless one is provided
        return null;
    }

    /**
     * CompositionLocal that provides access to the current LinkInteractionListener
     * in the Compose hierarchy.
     */
    @NotNull
    public static ProvidableCompositionLocal<LinkInteractionListener> getLocalLinkClickListener() {
        return LocalLinkClickListener;
    }

    /**
     * Retrieves the current LinkInteractionListener from the composition hierarchy.
     *
     * @return The current LinkInteractionListener instance, or null if not set
     */
    @Composable
    @Nullable
    public static LinkInteractionListener currentLinkClickListener(@Nullable Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // This trace start is paired with the end below under the same check.
            ComposerKt.traceEventStart(931463817,
                    changed,
                    -1,
                    "com.valnorix.compose.markdown.config.currentLinkClickListener (LocalLinkClickListenerProvider.kt:13)");
        }
        // Requires a non-null composer. The result can be null even though this call succeeds, so
        // callers must check it.
        LinkInteractionListener linkClickListener = composer.consume(LocalLinkClickListener);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return linkClickListener;
    }
}
