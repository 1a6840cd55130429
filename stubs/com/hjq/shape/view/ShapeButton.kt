// Stand-in for ShapeView's ShapeButton (com.hjq.shape, not served): a plain AppCompatButton; the layout's own background draws its shape.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet

open class ShapeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : androidx.appcompat.widget.AppCompatButton(context, attrs)
