// Stand-in for the XXPermissions 18.x callback (String API, imported under the package `permission`; not served).
package permission

interface PermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)
    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
}
