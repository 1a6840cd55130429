/*
 * Adds an et_fontWeightValue attribute on top of the edit text's weight handling. This init runs
 * after the parent's, so a present value overrides any weight the parent already applied.
 */
package me.simple.fwtv

import android.content.Context
import android.util.AttributeSet
import com.solvodor.deepchat.bot.R

/**
 * 使用数字控制字体粗细
 */
open class FontWeightValueEditText(context: Context, attrs: AttributeSet? = null) :
    FontWeightEditText(context, attrs) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FontWeightValueEditText, 0, 0).apply {
            if (hasValue(R.styleable.FontWeightValueEditText_et_fontWeightValue)) {
                //和Typeface.create(name, style)中style=0获取的字体一致
                fontWeight = getInt(R.styleable.FontWeightValueEditText_et_fontWeightValue, 400)
            }
        }.recycle()
    }

}
