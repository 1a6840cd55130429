/*
 * Checks whether requested permissions are already granted and, if they are not, shows a
 * PermissionsDialog in an XPopup, and that dialog carries out the system request. The storage,
 * camera and location helpers each build a one-element IPermission array and delegate to
 * showPermissionDialog, which finds the top activity on its own. requestPermissions instead takes
 * a context from the caller and keeps the popup builder's defaults. On both paths, onConfirm runs
 * at once when the permissions are already held; otherwise it is handed to the dialog.
 */
package com.daldero.library.net.permissions

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.lxj.xpopup.XPopup

object PermissionRequester {


    /**
     * Requests the manage-external-storage permission through the shared dialog flow;
     * deniedMessage has no default, so every caller must supply it.
     */
    fun requestManageStoragePermission(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit,
    ) {
        val permissions: Array<IPermission> = arrayOf<IPermission>(PermissionLists.getManageExternalStoragePermission())
        showPermissionDialog(requestTitle, requestMessage, deniedMessage, onConfirm, permissions)
    }

    /**
     * 请求相机 权限.
     *
     * @param onConfirm      确认回调函数
     */
    fun requestCameraPermission(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit,
    ) {
        val permissions: Array<IPermission> = arrayOf<IPermission>(PermissionLists.getCameraPermission())
        showPermissionDialog(requestTitle, requestMessage, deniedMessage, onConfirm, permissions)

    }

    /**
     * 请求地理位置相关权限.
     *
     * @param onConfirm      确认回调函数
     */
    fun requestLocationPermission(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit,
    ) {
        val permissions: Array<IPermission> =
            arrayOf(PermissionLists.getAccessFineLocationPermission())
        showPermissionDialog(requestTitle, requestMessage, deniedMessage, onConfirm, permissions)
    }

    /**
     * topActivity is force-unwrapped when the dialog is built, so it must be non-null whenever the
     * permissions are not yet granted.
     */
    fun showPermissionDialog(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit,
        permissions: Array<IPermission>
    ) {
        val topActivity = ActivityUtils.getTopActivity()
        // When the permissions are already granted, no dialog is shown and onConfirm is called
        // synchronously before returning.
        if (XXPermissions.isGrantedPermissions(topActivity, permissions)) {
            onConfirm()
            return
        }
        // The dialog owns the actual request; onConfirm is passed through and runs only from its
        // grant callback.
        val dialog = PermissionsDialog(
            topActivity!!,
            requestTitle = requestTitle,
            requestMessage = requestMessage,
            deniedMessage = deniedMessage,
            onConfirm = onConfirm,
            permissions = permissions
        )

        // Unlike requestPermissions, this builder also turns off dismissing on back press and on a
        // touch outside before showing the dialog.
        XPopup.Builder(topActivity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()

    }

    /**
     * Variant for reading external storage, with the same flow as the camera and location helpers.
     */
    fun requestReadStoragePermission(
        requestTitle: String = "权限使用说明",
        requestMessage: String = "",
        deniedMessage: String,
        onConfirm: () -> Unit,
    ) {
        val permissions = arrayOf<IPermission>(PermissionLists.getReadExternalStoragePermission())
        showPermissionDialog(requestTitle, requestMessage, deniedMessage, onConfirm, permissions)
    }

    /**
     * 请求权限.
     *
     * @param onConfirm 确认回调函数
     */
    fun requestPermissions(
        context: Context = ActivityUtils.getTopActivity(), // 默认值为顶层Activity
        requestTitle: String = "权限使用说明",
        requestMessage: String,
        deniedMessage: String,
        onConfirm: () -> Unit,
        permissions: Array<IPermission> ,
    ) {
        // 检查权限是否已经被授予
        if (XXPermissions.isGrantedPermissions(context, permissions)) {
            // 如果已经授予，直接执行 onConfirm
            onConfirm()
        } else {
            // Built on the supplied context rather than on the top activity that
            // showPermissionDialog resolves.
            val dialog = PermissionsDialog(
                context,
                requestTitle = requestTitle,
                requestMessage = requestMessage,
                deniedMessage = deniedMessage,
                onConfirm = onConfirm,
                permissions = permissions
            )
            // No dismissal options are set here, so back-press and outside-touch behaviour follow
            // XPopup's builder defaults.
            XPopup.Builder(context)
                .asCustom(dialog)
                .show()
        }
    }
}
