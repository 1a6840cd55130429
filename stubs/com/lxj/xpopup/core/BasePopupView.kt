// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served): the impl layout shown in a framework Dialog.
package com.lxj.xpopup.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    var popupInfo = PopupInfo()

    /** The inflated impl layout; set on the first show. */
    lateinit var popupImplView: View
        private set

    private var dialog: Dialog? = null
    private var afterDismiss: Runnable? = null

    /** The activity the popup's context belongs to. */
    val activity: Activity
        get() {
            var c: Context = context
            while (c !is Activity && c is ContextWrapper) c = c.baseContext
            return c as Activity
        }

    val isShow: Boolean get() = dialog?.isShowing == true

    protected open fun getImplLayoutId(): Int = 0

    /** Width of the impl layout in px; 0 keeps the layout's own width. */
    protected open fun getPopupWidth(): Int = 0

    /** Where the impl layout sits in the window. */
    protected open val implGravity: Int = Gravity.CENTER
    protected open val fullScreen: Boolean = false

    protected open fun onCreate() {}
    protected open fun onDestroy() {}

    fun show(): BasePopupView {
        val d = dialog ?: createDialog()
        if (!d.isShowing) {
            d.show()
            animateIn()
            popupInfo.callback?.onShow(this)
        }
        return this
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** Dismisses the popup, then runs [runnable]. */
    fun dismissWith(runnable: Runnable?) {
        afterDismiss = runnable
        dismiss()
    }

    private fun createDialog(): Dialog {
        popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
        val params = if (fullScreen) LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        else LayoutParams(popupImplView.layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        if (getPopupWidth() > 0) params.width = getPopupWidth()
        params.gravity = implGravity
        addView(popupImplView, params)
        popupImplView.isClickable = true
        setBackgroundColor(popupInfo.shadowBgColor ?: Color.TRANSPARENT)

        val d = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        d.setContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        d.window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            popupInfo.navigationBarColor?.let { w.navigationBarColor = it }
        }
        d.setCancelable(popupInfo.dismissOnBackPressed)
        d.setOnDismissListener {
            popupInfo.callback?.onDismiss(this)
            afterDismiss?.run()
            afterDismiss = null
            // As the library: a dismiss destroys the popup only when isDestroyOnDismiss is set, else its host's end does.
            if (popupInfo.isDestroyOnDismiss) onDestroy()
        }
        (runCatching { activity }.getOrNull() as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) { dismiss(); if (!popupInfo.isDestroyOnDismiss) onDestroy() }
        })
        dialog = d
        onCreate()
        return d
    }

    private fun animateIn() {
        val v = popupImplView
        when (popupInfo.animation) {
            PopupAnimation.ScaleAlphaFromCenter -> {
                v.scaleX = 0.85f; v.scaleY = 0.85f; v.alpha = 0f
                v.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start()
            }
            PopupAnimation.TranslateAlphaFromTop -> {
                v.translationY = -v.resources.displayMetrics.heightPixels / 4f; v.alpha = 0f
                v.animate().translationY(0f).alpha(1f).setDuration(200).start()
            }
            null -> {}
        }
    }

    /** A touch on the shade around the impl layout dismisses the popup when the options allow. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) dismiss()
        return true
    }
}
