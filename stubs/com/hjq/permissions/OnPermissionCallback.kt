// Stand-in for XXPermissions' OnPermissionCallback, 25.x form (com.hjq.permissions, not served).
package com.hjq.permissions

import com.hjq.permissions.permission.base.IPermission

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<IPermission>, all: Boolean)
    fun onDenied(permissions: MutableList<IPermission>, never: Boolean) {}
}
