/*
 * Gathers several device identifiers and picks one as the device id. The android id, GSF id and
 * DRM id are each kept in a field once read as non-null, so later getters return without querying
 * again, while a null result is retried on the next call. getDeviceId tries them in order: android
 * id, GSF id, DRM id, then the native value. It returns the first non-empty one as a SHA-256 hash
 * through the hashString and hashBytes extensions.
 */
package device.info

import android.content.ContentResolver
import android.content.Context
import android.media.MediaDrm
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import cn.zenbedex.mobrisk.core.tools.JNIHelper
import device.risk.hashBytes
import device.risk.hashString
import device.risk.SafeRunner
import java.util.UUID

class DeviceIdProvider(private val contentResolver: ContentResolver) {
    private var androidId: String? = null
    private var gsfId: String? = null
    private var drmId: String? = null

    private fun readAndroidId(): String? {
        // The field is stored even when null, and getAndroidId returns that null as is.
        androidId = Settings.Secure.getString(contentResolver, "android_" + "id")
        return androidId
    }

    fun getAndroidId(): String? {
        androidId?.let { return it }
        return SafeRunner.runOrDefault({ readAndroidId() }, null)
    }

    private fun readIdentifier(context: Context): String = DeviceIdHelper.deviceId(context).toString()

    fun getDeviceIdentifier(context: Context): String =
        SafeRunner.runOrDefault({ readIdentifier(context) }, "")

    /**
     * Passes "android_id" as the selection argument and expects the value in the second column.
     * The cursor is closed on every path. gsfId stays unchanged when no row or too few columns
     * come back.
     */
    private fun readGsfId() {
        val uri = Uri.parse("content://com.google.android.g" + "sf.gse" + "rvices")
        // A null cursor means the provider is absent or refused the query, which leaves gsfId
        // null.
        val cursor = contentResolver.query(uri, null as Array<String>?, null, arrayOf("android_id"), null)
            ?: return
        if (cursor.moveToFirst() && cursor.columnCount >= 2) {
            try {
                gsfId = cursor.getString(1)
            } catch (e: Throwable) {
                cursor.close()
                return
            }
            cursor.close()
        } else {
            cursor.close()
        }
    }

    fun getGsfId(): String? {
        gsfId?.let { return it }
        // readGsfId writes the field instead of returning a value, so the result is read back from
        // gsfId after the call.
        SafeRunner.runQuietly { readGsfId() }
        return gsfId
    }

    private fun readNativeId(): String = JNIHelper.call2("", "")

    fun getNativeId(): String = SafeRunner.runOrDefault({ readNativeId() }, "")

    /**
     * The fallback order decides the result. For example, a device with an empty android id but a
     * GSF id returns the hash of the GSF id. The native value is used only when all three stored
     * ids are empty.
     */
    fun getDeviceId(): String? {
        if (androidId == null) {
            androidId = getAndroidId()
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId!!.hashString("SHA-256")
        }
        if (gsfId == null) {
            gsfId = getGsfId()
        }
        if (!TextUtils.isEmpty(gsfId)) {
            return gsfId!!.hashString("SHA-256")
        }
        if (drmId == null) {
            drmId = getDrmId()
        }
        // drmId is already hashed by getDrmId()
        if (!TextUtils.isEmpty(drmId)) {
            return drmId!!
        }
        return getNativeId().hashString("SHA-256")
    }

    fun getDrmId(): String? {
        drmId?.let { return it }
        var mediaDrm: MediaDrm? = null
        try {
            // The two longs form the fixed scheme UUID given to MediaDrm. An unsupported scheme
            // throws, and the catch below swallows it.
            val uuid = UUID(-1301668207276963122L, -6645017420763422227L)
            mediaDrm = MediaDrm(uuid)
            val bytes = mediaDrm.getPropertyByteArray("d" + "evi" + "ceUn" + "iqu" + "eId")
            // Only the hash of the property bytes is kept, which is why getDeviceId returns drmId
            // without hashing it again.
            drmId = bytes.hashBytes("SHA-256")
        } catch (e: Throwable) {
            // failures leave drmId unchanged
        } finally {
            // Release runs in finally, so the MediaDrm object is freed whether or not reading the
            // property threw.
            mediaDrm?.let { drm ->
                if (Build.VERSION.SDK_INT >= 28) {
                    drm.release()
                } else {
                    drm.release()
                }
            }
        }
        return drmId
    }
}
