/*
 * Shows and hides one app-wide loading dialog, held in a file-level variable shared by the
 * Activity and Fragment extensions, so showing from either replaces whatever dialog is up. Each
 * show first dismisses and clears the old dialog, then builds a fresh themed dialog with the
 * message. The back key can cancel that dialog, which also cancels a supplied coroutine scope.
 * runWithLoading runs a suspend block in the ViewModel scope, showing the dialog before it and
 * dismissing it in finally, even when the block throws.
 */
package com.solvodor.deepchat.bot.utils.ext

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.hideOffKeyboard

/**
 * Description: 提供扩展方法支持showLoading(String)调用
 */
private var loadingDialog: Dialog? = null

/**
 * When nothing is showing, this only resets the variable to null.
 */
fun ComponentActivity.dismissLoading() {
    loadingDialog?.run {
        dismiss()
    }
    loadingDialog = null
}

fun Fragment.dismissLoading() {
    loadingDialog?.run {
        dismiss()
    }
    loadingDialog = null
}

fun ComponentActivity.showLoading(message: String = StringCipher.decrypt("", ""), coroutineScope: CoroutineScope? = null) {
    // 重置加载对话框
    dismissLoading()
    // A finishing activity gets no dialog, while the old one has still been dismissed above.
    if (!isFinishing) {
        if (loadingDialog == null) {
            hideOffKeyboard()
            loadingDialog =
                Dialog(this@showLoading, R.style.loadingDialogTheme).apply {
                    setCancelable(true)//是否可以按“返回键”消失
                    setCanceledOnTouchOutside(false) //点击加载框以外的区域
                    setContentView(
                        LayoutInflater.from(this@showLoading)
                            .inflate(R.layout.layout_loading_view, null, false)
                            .apply {
                                findViewById<TextView>(R.id.loading_tips)!!.text =
                                    message
                            }
                    )
                    // Cancelling with the back key also cancels the caller's scope, if one was
                    // given; touching outside cannot cancel.
                    setOnCancelListener { coroutineScope?.cancel() }
                }
        }
        loadingDialog?.show()

    }

}

fun Fragment.showLoading(message: String = StringCipher.decrypt("", ""), coroutineScope: CoroutineScope? = null) {
    // 重置加载对话框
    dismissLoading()
    // With no attached activity, nothing is shown.
    activity?.run {
        if (!isFinishing) {
            if (loadingDialog == null) {
                hideOffKeyboard()
                loadingDialog = Dialog(this, R.style.loadingDialogTheme).apply {
                    setCancelable(true)//是否可以按“返回键”消失
                    setCanceledOnTouchOutside(false) //点击加载框以外的区域
                    setContentView(
                        LayoutInflater.from(this@run)
                            .inflate(R.layout.layout_loading_view, null, false)
                            .apply {
                                findViewById<TextView>(R.id.loading_tips)!!.text =
                                    message
                            }
                    )
                    setOnCancelListener { coroutineScope?.cancel() }
                }
            }
            loadingDialog?.show()
        }
    }

}

/** Shows the loading dialog on [context]'s activity while [block] runs in the ViewModel's scope. */
fun ViewModel.runWithLoading(context: Context, block: suspend () -> Unit) {
    // A context that is not a ComponentActivity still runs the block, just without a dialog.
    val activity = context as? ComponentActivity
    viewModelScope.launch {
        activity?.showLoading()
        try {
            block()
        } finally {
            activity?.dismissLoading()
        }
    }
}
