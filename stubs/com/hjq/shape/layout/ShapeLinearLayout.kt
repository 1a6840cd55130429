// Stand-in for ShapeView's ShapeLinearLayout (com.hjq.shape, not served): a plain LinearLayout; the layout's own background draws its shape.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet

open class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.widget.LinearLayout(context, attrs)
