package app.markdown;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CompositionLocal for providing the showNotSupported flag in the Compose hierarchy.
 * The default value is false.
 */
public final class ShowNotSupportedProvider {

    /**
     * Stored boxed as Boolean and read through booleanValue().
     */
    @NotNull
    public static final ProvidableCompositionLocal<Boolean> LocalShowNotSupported =
            CompositionLocalKt.staticCompositionLocalOf(() -> createDefaultShowNotSupported());

    /**
     * Creates the default showNotSupported value (false).
     */
    public static boolean createDefaultShowNotSupported() {
        // Hidden unless a caller explicitly provides true.
        return false;
    }

    /**
     * CompositionLocal that provides access to the current showNotSupported flag
     * in the Compose hierarchy.
     */
    @NotNull
    public static ProvidableCompositionLocal<Boolean> getLocalShowNotSupported() {
        return LocalShowNotSupported;
    }

    /**
     * Retrieves the current showNotSupported flag from the composition hierarchy.
     *
     * @return The current showNotSupported flag value (false by default)
     */
    @Composable
    public static boolean isShowNotSupported(@Nullable Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // This trace start is paired with the end below; both sit under the same tracing
            // check.
            ComposerKt.traceEventStart(1538576620,
                    changed,
                    -1,
                    "com.valnorix.compose.markdown.config.isShowNotSupported (LocalShowNotSupportedProvider.kt:10)");
        }
        // Unboxing means a null value provided for this local throws here, rather than being read
        // as false.
        boolean showNotSupported = composer.consume(LocalShowNotSupported).booleanValue();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return showNotSupported;
    }
}
