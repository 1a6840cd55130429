// Stand-in for ShapeView's ShapeTextView (com.hjq.shape, not served): a plain AppCompatTextView; the layout's own background draws its shape.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet

open class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : androidx.appcompat.widget.AppCompatTextView(context, attrs)
