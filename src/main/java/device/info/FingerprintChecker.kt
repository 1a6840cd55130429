/*
 * Reports true when Build.FINGERPRINT contains Build.BRAND, compared without regard to case.
 */
package device.info

import android.content.Context
import android.os.Build

class FingerprintChecker {
    fun isFingerprintGenuine(context: Context): Boolean {
        val buildFingerprint = Build.FINGERPRINT
        return buildFingerprint.contains(Build.BRAND, true)
    }
}
