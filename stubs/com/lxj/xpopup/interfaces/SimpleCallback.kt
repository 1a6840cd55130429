// Stand-in for XPopup's SimpleCallback (com.lxj.xpopup, not served): an XPopupCallback that does nothing.
package com.lxj.xpopup.interfaces

import com.lxj.xpopup.core.BasePopupView

open class SimpleCallback : XPopupCallback {
    override fun onShow(popupView: BasePopupView) {}
    override fun onDismiss(popupView: BasePopupView) {}
}
