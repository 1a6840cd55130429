// Stand-in for TitleBar (com.hjq.bar, not served): the code only holds it as a view; a plain FrameLayout.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
