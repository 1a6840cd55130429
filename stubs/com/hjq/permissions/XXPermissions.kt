// Stand-in for XXPermissions (com.hjq.permissions, not served): the 18.x String API and the 25.x IPermission API
// the code calls, on the framework's permission request through the activity's result registry.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import permission.PermissionCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * Unlike XXPermissions, which asks through its own fragment and opens a settings page picked for
 * the given permissions, this stub asks through a one-time launcher on a ComponentActivity's
 * result registry. When the context leads to no such activity, it reports the current state
 * without asking. When all-files access is missing on Android 11 and up, it opens only that
 * settings page and does not ask for the other missing permissions. startPermissionActivity
 * ignores its list and always opens the app details page.
 */
class XXPermissions private constructor(private val context: Context) {

    private val requested = mutableListOf<IPermission>()

    fun permission(permissions: List<String>) = apply { permissions.forEach { requested += named(it) } }
    fun permission(permission: String) = apply { requested += named(permission) }
    fun permissions(permissions: Array<IPermission>) = apply { requested += permissions }

    /** 18.x form: names in, names out. */
    fun request(callback: PermissionCallback) = request(
        { granted, all -> callback.onGranted(granted.map { it.getPermissionName() }, all) },
        { denied, never -> callback.onDenied(denied.map { it.getPermissionName() }, never) },
    )

    /** 25.x form. */
    fun request(callback: OnPermissionCallback) = request(
        { granted, all -> callback.onGranted(granted, all) },
        { denied, never -> callback.onDenied(denied, never) },
    )

    private fun request(
        onGranted: (MutableList<IPermission>, Boolean) -> Unit,
        onDenied: (MutableList<IPermission>, Boolean) -> Unit,
    ) {
        val activity = findActivity(context)
        val missing = requested.filterNot { it.isGrantedPermission(context) }
        if (missing.isEmpty() || activity !is ComponentActivity) {
            report(activity, onGranted, onDenied)
            return
        }
        val registry = activity.activityResultRegistry
        val key = "XXPermissions#" + NEXT_KEY.getAndIncrement()
        val special = missing.filterIsInstance<PermissionLists.ManageExternalStorage>()
        if (special.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Intent>
            launcher = registry.register(key, ActivityResultContracts.StartActivityForResult()) {
                launcher.unregister()
                report(activity, onGranted, onDenied)
            }
            launcher.launch(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName)))
            return
        }
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>
        launcher = registry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
            launcher.unregister()
            report(activity, onGranted, onDenied)
        }
        launcher.launch(missing.map { it.getPermissionName() }.toTypedArray())
    }

    /** Splits the requested permissions by their state now and calls back: granted first, then denied. */
    private fun report(
        activity: Activity?,
        onGranted: (MutableList<IPermission>, Boolean) -> Unit,
        onDenied: (MutableList<IPermission>, Boolean) -> Unit,
    ) {
        val (granted, denied) = requested.partition { it.isGrantedPermission(context) }
        if (granted.isNotEmpty()) onGranted(granted.toMutableList(), denied.isEmpty())
        if (denied.isNotEmpty()) {
            val never = activity != null && denied.any {
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, it.getPermissionName())
            }
            onDenied(denied.toMutableList(), never)
        }
    }

    companion object {
        private val NEXT_KEY = AtomicInteger()

        private fun named(name: String): IPermission =
            if (name == android.Manifest.permission.MANAGE_EXTERNAL_STORAGE) PermissionLists.ManageExternalStorage()
            else object : IPermission { override fun getPermissionName() = name }

        private fun findActivity(context: Context): Activity? {
            var c: Context? = context
            while (c != null && c !is Activity) c = (c as? ContextWrapper)?.baseContext
            return c as? Activity
        }

        @JvmStatic fun with(context: Context) = XXPermissions(context)

        @JvmStatic fun isGranted(context: Context, permissions: List<String>) =
            permissions.all { named(it).isGrantedPermission(context) }

        @JvmStatic fun isGranted(context: Context, vararg permissions: String) = isGranted(context, permissions.toList())

        @JvmStatic fun isGrantedPermissions(context: Context, permissions: Array<IPermission>) =
            permissions.all { it.isGrantedPermission(context) }

        /** Opens the app's settings page, where denied permissions can be granted by hand. */
        @JvmStatic fun startPermissionActivity(context: Context, permissions: List<String>) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
