// Stand-ins for the risk SDK's raw-data collectors (info.*): read from the Android framework and /proc, no native code.
package info

import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.TimeZone

private fun readText(path: String): String = runCatching { File(path).readText().trim() }.getOrDefault("")

private fun statBytes(dir: File?): Pair<Long, Long> = runCatching {
    StatFs(dir!!.path).let { it.blockCountLong * it.blockSizeLong to it.availableBlocksLong * it.blockSizeLong }
}.getOrDefault(0L to 0L)

class AudioInfo {
    val info: JSONObject get() = JSONObject().put("soundCards", readText("/proc/asound/cards"))
}

class BatteryStatus {
    val info: JSONObject
        get() = JSONObject().put("status", readText("/sys/class/power_supply/battery/status"))
            .put("capacity", readText("/sys/class/power_supply/battery/capacity"))
}

class BluetoothInfo {
    @Suppress("DEPRECATION", "MissingPermission")
    val info: JSONObject
        get() {
            val adapter = runCatching { BluetoothAdapter.getDefaultAdapter() }.getOrNull()
            return JSONObject().put("supported", adapter != null).put("enabled", runCatching { adapter?.isEnabled == true }.getOrDefault(false))
        }
}

class BootInfo {
    val info: JSONObject
        get() = JSONObject().put("elapsedRealtime", SystemClock.elapsedRealtime())
            .put("bootTime", System.currentTimeMillis() - SystemClock.elapsedRealtime())
}

class CpuInfo {
    private val cpuinfo = readText("/proc/cpuinfo").lines()
    private fun field(name: String) = cpuinfo.firstOrNull { it.startsWith(name) }?.substringAfter(':')?.trim().orEmpty()
    val model: String get() = field("Hardware").ifEmpty { field("model name") }
    val cores: String get() = Runtime.getRuntime().availableProcessors().toString()
    val frequency: String get() = readText("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
}

class MiscInfo {
    val info: JSONObject
        get() = JSONObject().put("abis", Build.SUPPORTED_ABIS.joinToString(",")).put("bootloader", Build.BOOTLOADER)
            .put("radio", Build.getRadioVersion().orEmpty())
}

class ProcessInfo {
    fun readInfo(context: Context): JSONObject = JSONObject().put("pid", Process.myPid()).put("uid", Process.myUid())
        .put("processName", context.applicationInfo.processName)
}

class SensorInfo(private val sensorManager: SensorManager) {
    val info: JSONArray
        get() = JSONArray().apply {
            sensorManager.getSensorList(Sensor.TYPE_ALL).forEach {
                put(JSONObject().put("name", it.name).put("vendor", it.vendor).put("type", it.type))
            }
        }
}

class StorageInfo {
    private val data = statBytes(Environment.getDataDirectory())
    private val external = statBytes(Environment.getExternalStorageDirectory())
    val totalStorage: String get() = data.first.toString()
    val freeStorage: String get() = data.second.toString()
    val sdcardStorage: String get() = external.first.toString()
    val extraStorage: String get() = statBytes(Environment.getRootDirectory()).first.toString()
}

class SystemSettings(private val resolver: ContentResolver) {
    private fun global(name: String) = runCatching { Settings.Global.getString(resolver, name) }.getOrNull().orEmpty()
    private fun system(name: String) = runCatching { Settings.System.getString(resolver, name) }.getOrNull().orEmpty()
    val adbEnabled: String get() = global(Settings.Global.ADB_ENABLED)
    val developerMode: String get() = global(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED)
    val language: String get() = Locale.getDefault().language
    val timezone: String get() = TimeZone.getDefault().id
    val locale: String get() = Locale.getDefault().toString()
    val airplaneMode: String get() = global(Settings.Global.AIRPLANE_MODE_ON)
    val screenBrightness: String get() = system(Settings.System.SCREEN_BRIGHTNESS)
    val volume: String get() = system("volume_music")
    val ringerMode: String get() = global("mode_ringer")
    val autoTime: String get() = global(Settings.Global.AUTO_TIME)
}
