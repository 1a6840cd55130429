/*
 * Publishes a ColorSet through a static composition local, falling back to defaultColors when no
 * provider is in scope.
 */
package theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import org.jetbrains.annotations.NotNull;

public final class ThemeLocals {

    @NotNull
    public static final ProvidableCompositionLocal<ColorSet> LocalColors = CompositionLocalKt.staticCompositionLocalOf(() -> defaultColors());

    /**
     * Builds a fresh ColorSet on each call and serves as the fallback.
     */
    public static final ColorSet defaultColors() {
        return new ColorSet(0L, 1, null);
    }

    @NotNull
    public static final ProvidableCompositionLocal<ColorSet> getLocalColors() {
        return LocalColors;
    }
}
