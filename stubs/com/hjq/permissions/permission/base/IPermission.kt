// Stand-in for XXPermissions' IPermission (com.hjq.permissions, not served): one permission and its grant check.
package com.hjq.permissions.permission.base

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

interface IPermission {
    fun getPermissionName(): String

    /** A blank name (the app's hidden names read "") names no permission: nothing to ask, it goes on as granted. */
    fun isGrantedPermission(context: Context): Boolean = getPermissionName().isBlank() ||
        ContextCompat.checkSelfPermission(context, getPermissionName()) == PackageManager.PERMISSION_GRANTED
}
