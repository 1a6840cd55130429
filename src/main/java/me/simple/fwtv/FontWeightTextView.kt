/*
 * Applies the same typeface-weight mechanism as the edit text variant, but to an AppCompat text
 * view. android:textFontWeight takes precedence over the textFontWeight attribute, and the chosen
 * value goes into the backing field. The private applyFontWeight then routes it through the
 * setter, so the typeface is rebuilt once.
 */
package me.simple.fwtv

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntRange
import com.solvodor.deepchat.bot.R
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.TypefaceCompat

/**
 * 支持android:textFontWeight属性
 */
open class FontWeightTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    companion object {
        const val UNSET_WEIGHT = -1
    }

    // Written directly while reading attributes; the typeface is applied afterwards
    private var currentFontWeight: Int = UNSET_WEIGHT

    @setparam:IntRange(from = 1, to = 1000)
    var fontWeight: Int
        get() = currentFontWeight
        set(value) {
            currentFontWeight = value
            typeface = TypefaceCompat.create(context, typeface, value, typeface.isItalic)
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.FontWeightTextView
        ).apply {
            // When both attributes are present, only android:textFontWeight is read.
            if (hasValue(R.styleable.FontWeightTextView_android_textFontWeight)) {
                currentFontWeight =
                    getInt(R.styleable.FontWeightTextView_android_textFontWeight, UNSET_WEIGHT)
            } else if (hasValue(R.styleable.FontWeightTextView_textFontWeight)) {
                currentFontWeight = getInt(R.styleable.FontWeightTextView_textFontWeight, UNSET_WEIGHT)
            }
        }.recycle()
        applyFontWeight()
    }

    private fun applyFontWeight() {
        // Reassigning through the setter is what rebuilds the typeface; with no weight given (-1),
        // the inherited typeface is kept.
        if (fontWeight == UNSET_WEIGHT) return
        fontWeight = fontWeight
    }

}
