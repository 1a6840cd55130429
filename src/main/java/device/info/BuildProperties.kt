/*
 * Exposes build and OS identity strings. Each getter wraps a companion reader in
 * SafeRunner.runOrDefault with an empty-string fallback. The readers take their values from
 * android.os.Build constants, except the SDK level, which is converted from an int, and the kernel
 * version, which comes from the "os.version" system property. Nothing is cached, so every call
 * reads again.
 */
package device.info

import android.os.Build
import device.risk.SafeRunner

class BuildProperties {

    fun getManufacturer(): String = SafeRunner.runOrDefault({
        readManufacturer()
    }, "")

    fun getModel(): String = SafeRunner.runOrDefault({ readModel() }, "")

    fun getProduct(): String = SafeRunner.runOrDefault({ readProduct() }, "")

    fun getSdkVersion(): String = SafeRunner.runOrDefault({ readSdkVersion() }, "")

    fun getRelease(): String = SafeRunner.runOrDefault({ readRelease() }, "")

    fun getBrand(): String = SafeRunner.runOrDefault({ readBrand() }, "")

    fun getDisplay(): String = SafeRunner.runOrDefault({ readDisplay() }, "")

    fun getFingerprint(): String = SafeRunner.runOrDefault({ readFingerprint() }, "")

    fun getHardware(): String = SafeRunner.runOrDefault({ readHardware() }, "")

    fun getHost(): String = SafeRunner.runOrDefault({ readHost() }, "")

    fun getOsVersion(): String = SafeRunner.runOrDefault({ readOsVersion() }, "")

    companion object {
        private fun readManufacturer(): String = Build.MANUFACTURER

        private fun readModel(): String = Build.MODEL

        private fun readProduct(): String = Build.PRODUCT

        // SDK_INT is an int, so this gives an API level such as "33" rather than the release name
        // that readRelease returns.
        private fun readSdkVersion(): String = Build.VERSION.SDK_INT.toString()

        private fun readRelease(): String = Build.VERSION.RELEASE

        private fun readBrand(): String = Build.BRAND

        private fun readDisplay(): String = Build.DISPLAY

        private fun readFingerprint(): String = Build.FINGERPRINT

        private fun readHardware(): String = Build.HARDWARE

        private fun readHost(): String = Build.HOST

        // orEmpty turns a missing property into an empty string, which is also what SafeRunner
        // returns on failure, so callers cannot tell the two cases apart.
        private fun readOsVersion(): String = System.getProperty("os.version").orEmpty()
    }
}
