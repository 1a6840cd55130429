/*
 * Splits installed packages into system and third-party name lists once, at construction, and
 * joins either list into a comma-separated string on request. Two package queries fill the lists:
 * the first adds packages with a system flag to systemPackages, and the second adds the rest to
 * thirdPartyPackages. Any exception stops the collection quietly, so a list may be empty or only
 * partly filled.
 */
package device.info

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import device.risk.SafeRunner

class InstalledPackages(packageManager: PackageManager) {

    private val systemPackages = mutableListOf<String>()
    private val thirdPartyPackages = mutableListOf<String>()

    init {
        SafeRunner.runQuietly { collectPackages(packageManager, this) }
    }

    /**
     * The Pair holds (thirdParty, system), so the destructuring inside also takes the third-party
     * list as tp.
     */
    private fun InstalledPackages.collectPackages(
        manager: PackageManager,
        installed: InstalledPackages
    ): Pair<MutableList<String>, MutableList<String>> =
        manager.getInstalledPackages(PackageManager.GET_ACTIVITIES)
            .filter { installed.isSystemApp(it) }
            .map { installed.systemPackages.add(it.packageName) }
            .let { Pair(installed.thirdPartyPackages, installed.systemPackages) }
            .also {
                manager.getInstalledPackages(PackageManager.GET_META_DATA).forEach { packageInfo ->
                    val (tp, _) = it
                    if (!installed.isSystemApp(packageInfo)) {
                        tp.add(packageInfo.packageName)
                    }
                }
            }

    fun joinSystemPackages(): String = TextUtils.join(",", systemPackages)
    /**
     * Flag 1 is ApplicationInfo.FLAG_SYSTEM and 128 is FLAG_UPDATED_SYSTEM_APP, so updated system
     * apps also count as system. A null applicationInfo throws here.
     */
    fun isSystemApp(packageInfo: PackageInfo): Boolean =
        (packageInfo.applicationInfo!!.flags and 1) == 1 || (packageInfo.applicationInfo!!.flags and 128) == 128

    fun joinThirdPartyPackages(): String {
        return TextUtils.join(",", thirdPartyPackages)
    }

}
