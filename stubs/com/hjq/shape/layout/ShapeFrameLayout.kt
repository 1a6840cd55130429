// Stand-in for ShapeView's ShapeFrameLayout (com.hjq.shape, not served): a plain FrameLayout; the layout's own background draws its shape.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet

open class ShapeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.widget.FrameLayout(context, attrs)
