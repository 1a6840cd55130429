/*
 * Immutable value holder for LaTeX formula rendering settings: a text size plus three int values
 * for color, background color and alignment. Equality and hashing cover all four fields, and copy
 * builds a new instance instead of changing this one, so configs can be compared or used as map
 * keys.
 */
package com.valnorix.compose.markdown.latex;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * LaTeX公式配置
 */
@StabilityInferred(parameters = 1)
public final class LatexConfig {
    public static final int stabilityVersion = 0;

    /**
     * 文本大小
     */
    public final float textSize;

    /**
     * 文本颜色
     */
    public final int color;
    public final int backgroundColor;

    public final int align;

    public LatexConfig(float textSize, int color, int backgroundColor, int align) {
        this.textSize = textSize;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.align = align;
    }

    /**
     * Fills omitted arguments from the source config by bit: 1 textSize, 2 color, 4
     * backgroundColor, 8 align; e.g. mask 6 keeps the old color and background but takes the new
     * textSize and align.
     */
    public static LatexConfig copy$default(LatexConfig config, float textSize, int color, int backgroundColor, int align, int mask, Object handler) {
        return config.copy((mask & 1) != 0 ? config.textSize : textSize, (mask & 2) != 0 ? config.color : color,
                (mask & 4) != 0 ? config.backgroundColor : backgroundColor, (mask & 8) != 0 ? config.align : align);
    }

    public final float getTextSize() {
        return this.textSize;
    }

    public final int getColor() {
        return this.color;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getAlign() {
        return this.align;
    }

    @NotNull
    public final LatexConfig copy(float textSize, int color, int backgroundColor, int align) {
        return new LatexConfig(textSize, color, backgroundColor, align);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LatexConfig)) {
            return false;
        } else {
            LatexConfig it = (LatexConfig) other;
            // Float.compare instead of == makes NaN sizes equal to each other and tells 0.0f from
            // -0.0f, matching Float.hashCode below.
            if (Float.compare(this.textSize, it.textSize) != 0) {
                return false;
            } else {
                return this.color == it.color && this.backgroundColor == it.backgroundColor && this.align == it.align;
            }
        }

    }

    /**
     * These Value getters return the same fields as the plain getters above.
     */
    public final int getAlignValue() {
        return this.align;
    }

    public final int getBackgroundColorValue() {
        return this.backgroundColor;
    }

    @Override
    public int hashCode() {
        // Combines the four fields in declaration order with the usual multiply-by-31 scheme, so
        // equal configs always hash alike.
        int hash = Float.hashCode(this.textSize);
        int result = hash;
        hash = result * 31 + Integer.hashCode(this.color);
        result = hash;
        hash = result * 31 + Integer.hashCode(this.backgroundColor);
        result = hash;
        result = result * 31 + Integer.hashCode(this.align);
        return result;
    }

    public final int getColorValue() {
        return this.color;
    }

    public final float getTextSizeValue() {
        return this.textSize;
    }

    @Override
    @NotNull
    public String toString() {
        return "LatexConfig(textSize=" + this.textSize + ", color=" + this.color + ", backgroundColor=" + this.backgroundColor + ", align=" + this.align + ")";
    }
}
