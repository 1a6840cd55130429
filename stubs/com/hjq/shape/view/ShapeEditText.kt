// Stand-in for ShapeView's ShapeEditText (com.hjq.shape, not served): a plain AppCompatEditText; the layout's own background draws its shape.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet

open class ShapeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : androidx.appcompat.widget.AppCompatEditText(context, attrs)
