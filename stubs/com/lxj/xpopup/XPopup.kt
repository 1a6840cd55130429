// Stand-in for XPopup (com.lxj.xpopup, not served): the Builder options the code sets, applied to a popup view.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback

class XPopup {
    class Builder(private val context: Context) {
        private val info = PopupInfo()

        fun navigationBarColor(color: Int) = apply { info.navigationBarColor = color }
        fun shadowBgColor(color: Int) = apply { info.shadowBgColor = color }
        fun dismissOnBackPressed(value: Boolean) = apply { info.dismissOnBackPressed = value }
        fun dismissOnTouchOutside(value: Boolean) = apply { info.dismissOnTouchOutside = value }
        fun setPopupCallback(callback: XPopupCallback) = apply { info.callback = callback }
        fun popupAnimation(animation: PopupAnimation) = apply { info.animation = animation }
        fun isDestroyOnDismiss(value: Boolean) = apply { info.isDestroyOnDismiss = value }

        fun asCustom(popupView: BasePopupView): BasePopupView {
            popupView.popupInfo = info
            return popupView
        }
    }
}

/** The options a Builder hands to its popup. */
class PopupInfo {
    var navigationBarColor: Int? = null
    /**
     * Null leaves the shade around the popup transparent in this stub, while the library dims the
     * background by default.
     */
    var shadowBgColor: Int? = null
    var dismissOnBackPressed = true
    var dismissOnTouchOutside = true
    var callback: XPopupCallback? = null
    /**
     * Null shows the popup with no animation in this stub, while the library falls back to the
     * popup type's own animation.
     */
    var animation: PopupAnimation? = null
    var isDestroyOnDismiss = false
}
