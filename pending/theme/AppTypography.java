/*
 * Builds a single StyleContext when the class initialises, from Compose text and span styles. It
 * holds a white 14sp sans-serif body style with an added 18sp setting, bold, italic and
 * struck-through variants, 14sp and 12sp monospace styles, four underlined link styles and several
 * plain colours. It also maps heading levels 1 to 6 to bold sizes of 20, 18, 16, 14, 12 and 10sp.
 * getTypography hands that one instance to every caller.
 */
package theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.unit.TextUnitKt;

import j7.StyleContext;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.k1_2;

import org.jetbrains.annotations.NotNull;

/**
 * Each constructor call passes the real arguments, then a mask where a set bit n makes argument n
 * keep its default, then a null marker. For SpanStyle, 65534 clears only bit 0, so just the colour
 * is used; 65498 clears bits 0, 2 and 5 (colour, bold weight, sans-serif); 61438 clears bits 0 and
 * 12 (colour, underline). For TextStyle, 16646108 clears bits 0, 1, 5 and 17, so the 18sp value in
 * slot 17 is used; 16775132 also clears bit 11 for the colour there. A new argument is ignored
 * unless its bit is cleared.
 */
public final class AppTypography {

    // The trailing int arguments are Kotlin default-parameter bitmasks.
    @NotNull
    public static final StyleContext typography = new StyleContext(
            false, 0.0f, 0.0f, 0L,
            new TextStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(14), null, null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(18), null, null, null, 0, 0, null, 16646108, null),
            null, null, null, null,
            new SpanStyle(Color.Companion.getWhite_0d7_KjU(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null), 
            new SpanStyle(Color.Companion.getWhite_0d7_KjU(), 0L, FontWeight.Companion.getBold(), null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65498, null), 
            new SpanStyle(Color.Companion.getWhite_0d7_KjU(), 0L, null, FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65494, null), 
            new TextStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(14), null, null, null, FontFamily.Companion.getMonospace(), null, 0L, null, null, null, ColorKt.Color(4280098077L), null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16775132, null),
            new SpanStyle(Color.Companion.getWhite_0d7_KjU(), 0L, null, null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, TextDecoration.Companion.getLineThrough(), null, null, null, 61406, null), 
            null,
            new TextLinkStyles(
                    new SpanStyle(ColorKt.Color(4287679225L), 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getUnderline(), null, null, null, 61438, null),
                    new SpanStyle(ColorKt.Color(4282557941L), 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getUnderline(), null, null, null, 61438, null),
                    new SpanStyle(ColorKt.Color(4284790262L), 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getUnderline(), null, null, null, 61438, null),
                    new SpanStyle(ColorKt.Color(4280191205L), 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getUnderline(), null, null, null, 61438, null)
            ),
            new SpanStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(14), FontWeight.Companion.getBold(), null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65496, null), 
            new SpanStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(14), null, null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65500, null), 
            ColorKt.Color(4282600020L), 
            ColorKt.Color(4281812815L), 
            ColorKt.Color(4280098077L), 
            ColorKt.Color(4280098077L), 
            new TextStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(12), null, null, null, FontFamily.Companion.getMonospace(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777180, null), 
            ColorKt.Color(4281812815L), 
            new TextStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(12), null, null, null, FontFamily.Companion.getMonospace(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777180, null), 
            new TextStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(12), null, null, null, FontFamily.Companion.getMonospace(), null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777180, null), 
            ColorKt.Color(4280693304L), 
            ColorKt.Color(4282600020L),
            // Heading level (1-6) to span style.
            k1_2.W(new Pair[]{
                    TuplesKt.to(1, new SpanStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(20), FontWeight.Companion.getBold(), null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65496, null)),
                    TuplesKt.to(2, new SpanStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(18), FontWeight.Companion.getBold(), null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65496, null)),
                    TuplesKt.to(3, new SpanStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(16), FontWeight.Companion.getBold(), null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65496, null)),
                    TuplesKt.to(4, new SpanStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(14), FontWeight.Companion.getBold(), null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65496, null)),
                    TuplesKt.to(5, new SpanStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(12), FontWeight.Companion.getBold(), null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65496, null)),
                    TuplesKt.to(6, new SpanStyle(Color.Companion.getWhite_0d7_KjU(), TextUnitKt.getSp(10), FontWeight.Companion.getBold(), null, null, FontFamily.Companion.getSansSerif(), null, 0L, null, null, null, 0L, null, null, null, null, 65496, null))
            }),
            null, 536887791, null
    );

    /**
     * Every call returns the same object created during class initialisation, so the styles are
     * built once and all callers share them. The field is final, so a style change must be made in
     * its initialiser.
     */
    @NotNull
    public static final StyleContext getTypography() {
        return typography;
    }
}
