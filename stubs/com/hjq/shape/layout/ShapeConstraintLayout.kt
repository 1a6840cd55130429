// Stand-in for ShapeView's ShapeConstraintLayout (com.hjq.shape, not served): a plain ConstraintLayout; the layout's own background draws its shape.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet

open class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs)
