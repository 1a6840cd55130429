// Stand-in for XXPermissions' IPermission (com.hjq.permissions, not served): one permission and its grant check.
package com.hjq.permissions.permission.base

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

interface IPermission {
    fun getPermissionName(): String

    fun isGrantedPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, getPermissionName()) == PackageManager.PERMISSION_GRANTED
}
