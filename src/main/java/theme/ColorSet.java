package theme;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The colours handed down through ThemeLocals.LocalColors. Bit 0 of the mask takes the default
 * background, the page colour AppColors.Swatch24.
 */
public final class ColorSet {

    private final long background;

    public ColorSet(long background, int mask, DefaultConstructorMarker marker) {
        this.background = (mask & 1) != 0 ? ColorKt.Color(4280492838L) : background;
    }

    /** The background in its packed long form. */
    public final long getBackground() {
        return background;
    }
}
