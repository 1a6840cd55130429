// Stand-in for XXPermissions' PermissionLists (com.hjq.permissions, not served): the permissions the code asks for.
package com.hjq.permissions.permission

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Environment
import com.hjq.permissions.permission.base.IPermission

object PermissionLists {
    private class Runtime(private val name: String) : IPermission {
        override fun getPermissionName() = name
    }

    /** All-files access: a special permission granted on its settings page, not through the request dialog. */
    class ManageExternalStorage : IPermission {
        override fun getPermissionName() = Manifest.permission.MANAGE_EXTERNAL_STORAGE
        override fun isGrantedPermission(context: Context) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
            else Runtime(Manifest.permission.WRITE_EXTERNAL_STORAGE).isGrantedPermission(context)
    }

    @JvmStatic fun getManageExternalStoragePermission(): IPermission = ManageExternalStorage()
    @JvmStatic fun getCameraPermission(): IPermission = Runtime(Manifest.permission.CAMERA)
    @JvmStatic fun getAccessFineLocationPermission(): IPermission = Runtime(Manifest.permission.ACCESS_FINE_LOCATION)
    @JvmStatic fun getReadExternalStoragePermission(): IPermission = Runtime(Manifest.permission.READ_EXTERNAL_STORAGE)
}
