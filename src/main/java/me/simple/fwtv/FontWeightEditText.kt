/*
 * Extends the AppCompat edit text so that a numeric font weight, from XML or from code, rebuilds
 * its typeface. Construction reads android:textFontWeight, or falls back to et_fontWeight, into
 * the backing field. applyFontWeight then passes that value through the fontWeight setter. The
 * setter derives a new typeface from the current one and keeps its italic flag.
 */
package me.simple.fwtv

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntRange
import com.solvodor.deepchat.bot.R
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.TypefaceCompat

open class FontWeightEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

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
            // Builds from the current typeface, so the family and the italic flag carry over; for
            // example, weight 700 on an italic face gives a bold italic face.
            typeface = TypefaceCompat.create(context, typeface, value, typeface.isItalic)
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.FontWeightEditText,
            0,
            0
        ).apply {
            // When both attributes are present, only android:textFontWeight is read.
            if (hasValue(R.styleable.FontWeightEditText_android_textFontWeight)) {
                currentFontWeight =
                    getInt(R.styleable.FontWeightEditText_android_textFontWeight, UNSET_WEIGHT)
            } else if (hasValue(R.styleable.FontWeightEditText_et_fontWeight)) {
                currentFontWeight = getInt(R.styleable.FontWeightEditText_et_fontWeight, UNSET_WEIGHT)
            }
        }.recycle()
        applyFontWeight()
    }

    fun applyFontWeight() {
        // With no weight given (-1), the typeface set by the parent stays untouched.
        if (fontWeight == UNSET_WEIGHT) return
        fontWeight = fontWeight
    }

}
