package com.daldero.library.net.permissions

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daldero.library.net.R
import com.daldero.library.net.databinding.DialogPermissionBinding
import e6.h

class PermissionsDialog(
    context: Context,
    private val requestTitle: String = "",
    private val requestMessage: String,
    private val deniedMessage: String,
    var onConfirm: () -> Unit,
    private val permissions: Array<IPermission>,
) : FullScreenPopupView(context) {
    /**
     * Binds lazily on first access, so popupImplView must already hold the inflated layout.
     */
    private val mBind: DialogPermissionBinding by lazy {
        DialogPermissionBinding.bind(popupImplView)
    }

    /**
     * 布局id
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_permission
    override fun E() {
        val mBind = this.mBind
        // The texts are set before the permission request below starts.
        mBind.tvTitle.text = requestTitle
        mBind.tvMessage.text = requestMessage
        XXPermissions.b0(activity).permissions(permissions).t(object: h {
            override fun onGranted(permissions: MutableList<IPermission>, all: Boolean) {
                q {
                    handleGrantResult(all)
                }
            }
            // A denial always shows deniedMessage, whatever the value of never.
            override fun onDenied(permissions: MutableList<IPermission>, never: Boolean) {
                super.onDenied(permissions, never)
                ToastUtils.S(deniedMessage)
                o()
            }

            // onConfirm runs only when every requested permission was granted. A partial grant
            // just shows deniedMessage.
            private fun handleGrantResult(all: Boolean) {
                if (all) {
                    onConfirm()
                } else {
                    ToastUtils.S(deniedMessage)
                }
            }
        })
    }

}
