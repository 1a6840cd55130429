// Stand-in for XPopup's PositionPopupView (com.lxj.xpopup, not served): the impl layout at the top of the window.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class PositionPopupView(context: Context) : BasePopupView(context) {
    override val implGravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL
}
