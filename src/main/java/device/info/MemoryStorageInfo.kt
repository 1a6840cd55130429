/*
 * Measures RAM and data-partition storage once, at construction, and serves the stored byte counts
 * through getters. If measuring throws, SafeRunner swallows it and any count not yet set stays 0.
 */
package device.info

import android.app.ActivityManager
import android.os.Environment
import android.os.StatFs
import device.risk.SafeRunner

class MemoryStorageInfo(private val activityManager: ActivityManager) {

    private var availableMemory: Long = 0
    private var totalMemory: Long = 0
    private var availableStorage: Long = 0
    private var totalStorage: Long = 0

    init {
        SafeRunner.runQuietly { measureMemoryAndStorage() }
    }

    private fun measureMemoryAndStorage() {
        val mi = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(mi)
        availableMemory = mi.availMem
        totalMemory = mi.totalMem

        // Storage is read for the partition that holds Environment.getDataDirectory, not for
        // external storage.
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        val totalBlocks = stat.blockCountLong

        // Both factors are Long, so large partitions do not overflow. For example, 1,000,000
        // blocks of 4096 bytes give 4,096,000,000 bytes.
        totalStorage = totalBlocks * blockSize
        availableStorage = availableBlocks * blockSize
    }

    fun getAvailableMemory() = availableMemory

    fun getAvailableStorage() = availableStorage

    fun getTotalMemory() = totalMemory

    fun getTotalStorage() = totalStorage
}
