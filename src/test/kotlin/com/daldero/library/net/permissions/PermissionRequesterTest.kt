/*
 * Tests PermissionRequester.requestPermissions for the camera permission on a Robolectric
 * activity. requestCamera runs the whole round trip. It starts the request and idles the looper so
 * the dialog can ask the framework. It then answers the recorded request through
 * onRequestPermissionsResult and returns how many times onConfirm ran. The third test grants the
 * permission beforehand and expects onConfirm with no framework request at all.
 */
package com.daldero.library.net.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import com.hjq.permissions.permission.PermissionLists
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val camera = arrayOf(PermissionLists.getCameraPermission())

    /** Shows the dialog, which asks the framework; answers the request as the user would. */
    private fun requestCamera(grant: Boolean): Int {
        var confirmed = 0
        PermissionRequester.requestPermissions(
            activity, requestMessage = "拍照", deniedMessage = "没有相机权限",
            onConfirm = { confirmed++ }, permissions = camera,
        )
        // Idling runs any posted work behind the dialog, so the framework request exists before
        // lastRequestedPermission is read.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertNotNull("the dialog asked the framework for the permission", request)
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Granting in the shadow application makes a later permission check agree with the result
        // code passed below. A denial leaves the permission ungranted.
        if (grant) shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Robolectric never answers a permission request by itself, so the activity's deprecated
        // result callback is called directly with the recorded request code.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the dialog closes either way", ShadowDialog.getLatestDialog().isShowing)
        return confirmed
    }

    @Test
    fun grantedRequestRunsOnConfirm() {
        assertEquals(1, requestCamera(grant = true))
    }

    @Test
    fun deniedRequestDoesNotRunOnConfirm() {
        assertEquals(0, requestCamera(grant = false))
    }

    @Test
    fun permissionAlreadyHeldConfirmsWithoutAsking() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        var confirmed = 0
        PermissionRequester.requestPermissions(
            activity, requestMessage = "", deniedMessage = "", onConfirm = { confirmed++ }, permissions = camera,
        )
        // Read without idling the looper: when the permission is already held, onConfirm runs
        // within the call itself.
        assertEquals(1, confirmed)
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }
}
