// Stand-in for AndroidPicker's NumberWheelView (not served): a framework NumberPicker over a stepped number range.
package com.github.gzuliyujiang.wheelview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

open class NumberWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    private var values: List<Int> = emptyList()
    private var formatter: (Any) -> String = { it.toString() }

    fun setRange(start: Int, end: Int, step: Int) {
        values = (start..end step step).toList()
        displayedValues = null
        minValue = 0
        maxValue = values.size - 1
        refresh()
    }

    fun setDefaultValue(value: Any) {
        val i = values.indexOf(value)
        if (i >= 0) this.value = i
    }

    fun setFormatter(formatter: (Any) -> String) {
        this.formatter = formatter
        refresh()
    }

    private fun refresh() {
        if (values.isNotEmpty()) displayedValues = values.map { formatter(it) }.toTypedArray()
    }
}
