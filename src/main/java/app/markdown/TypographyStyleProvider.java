package app.markdown;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import style.StyleContext;
import style.TypographyDefaults;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CompositionLocal for providing StyleContext in the Compose hierarchy.
 *
 * When no value is provided, TypographyDefaults.defaultStyle() is used.
 */
public final class TypographyStyleProvider {

    /**
     * The default is null rather than a style, which marks the value as not provided. The reader
     * supplies the fallback.
     */
    @NotNull
    public final static ProvidableCompositionLocal<StyleContext> LocalTypographyStyle = CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultTypographyStyle());

    /**
     * Returns null to mark "not provided"; the reader falls back to
     * TypographyDefaults.defaultStyle().
     */
    public static StyleContext createDefaultTypographyStyle() {
        // No fallback style is stored in the local itself.
        return null;
    }

    /**
     * CompositionLocal that provides access to the current StyleContext in the Compose hierarchy.
     */
    @NotNull
    public static ProvidableCompositionLocal<StyleContext> getLocalTypographyStyle() {
        return LocalTypographyStyle;
    }

    /**
     * Retrieves the current StyleContext from the composition hierarchy.
     *
     * @return The current StyleContext instance, or TypographyDefaults.defaultStyle() if not provided
     */
    @Composable
    @NotNull
    public static StyleContext currentTypographyStyle(@Nullable Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // This trace start is paired with the end below; both sit under the same tracing
            // check.
            ComposerKt.traceEventStart(1692800019,
                    changed,
                    -1,
                    "com.valnorix.compose.markdown.config.currentTypographyStyle (LocalTypographyStyleProvider.kt:11)");
        }
        StyleContext style = composer.consume(LocalTypographyStyle);
        // The fallback is applied on every read. A null provided explicitly also gets
        // TypographyDefaults.defaultStyle(), so callers never see null.
        if (style == null) {
            style = TypographyDefaults.defaultStyle();
        }
        // The end comes after the fallback, so the trace covers building the default style.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return style;
    }
}
