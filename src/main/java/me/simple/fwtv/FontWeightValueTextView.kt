/*
 * Adds a fontWeightValue attribute to the weighted text view. Because this init follows the
 * parent's, the setter here rebuilds the typeface again and its value wins over textFontWeight.
 */
package me.simple.fwtv

import android.content.Context
import android.util.AttributeSet
import com.solvodor.deepchat.bot.R

/**
 * 使用数字控制字体粗细
 */
open class FontWeightValueTextView(context: Context, attrs: AttributeSet? = null) :
    FontWeightTextView(context, attrs) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FontWeightValueTextView).apply {
            if (hasValue(R.styleable.FontWeightValueTextView_fontWeightValue)) {
                //和Typeface.create(name, style)中style=0获取的字体一致
                fontWeight = getInt(R.styleable.FontWeightValueTextView_fontWeightValue, 400)
            }
        }.recycle()
    }

}
