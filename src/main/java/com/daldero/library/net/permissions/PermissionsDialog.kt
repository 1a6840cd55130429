/*
 * Full-screen XPopup that shows a title and a message, then requests the given permissions as soon
 * as it is created. When every permission is granted, the popup closes first and onConfirm runs
 * afterwards. When only some are granted, or the request is denied, deniedMessage appears as a
 * short toast and the popup closes.
 */
package com.daldero.library.net.permissions

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.lxj.xpopup.impl.FullScreenPopupView
import com.solvodor.deepchat.bot.R
import com.daldero.library.net.databinding.DialogPermissionBinding
import com.hjq.permissions.OnPermissionCallback

class PermissionsDialog(
    context: Context,
    private val requestTitle: String = "",
    private val requestMessage: String,
    private val deniedMessage: String,
    var onConfirm: () -> Unit,
    private val permissions: Array<IPermission>,
) : FullScreenPopupView(context) {
    /**
     * Bound lazily on first use in onCreate, once popupImplView has been inflated from the layout
     * id below.
     */
    private val mBind: DialogPermissionBinding by lazy {
        DialogPermissionBinding.bind(popupImplView)
    }

    /**
     * 布局id
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_permission
    override fun onCreate() {
        val mBind = this.mBind
        mBind.tvTitle.text = requestTitle
        mBind.tvMessage.text = requestMessage
        // The request is issued immediately in onCreate, so the user does not need to do anything
        // on the popup first.
        XXPermissions.with(activity).permissions(permissions).request(object: OnPermissionCallback {
            override fun onGranted(permissions: MutableList<IPermission>, all: Boolean) {
                // The result handler runs in the dismissWith callback, so onConfirm or the toast
                // follows the closing of the popup.
                dismissWith {
                    handleGrantResult(all)
                }
            }
            override fun onDenied(permissions: MutableList<IPermission>, never: Boolean) {
                super.onDenied(permissions, never)
                ToastUtils.showShort(deniedMessage)
                dismiss()
            }

            // all is false when only some permissions were granted, for example one of two; that
            // case gets the same toast as a denial and skips onConfirm.
            private fun handleGrantResult(all: Boolean) {
                if (all) {
                    onConfirm()
                } else {
                    ToastUtils.showShort(deniedMessage)
                }
            }
        })
    }

}
