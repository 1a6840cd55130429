/*
 * Data classes that hold one device report's readings in groups: identifiers, build and screen,
 * battery, memory and storage, system settings, app lists, CPU, and risk checks. Because they are
 * data classes, two holders are equal when their fields are equal, and toString prints every
 * field.
 */
package cn.zenbedex.mobrisk.providers

// The raw-data holders that DeviceInfoProvider fills from a device report, beside SensorInfoRawData.

data class DeviceIdRawData(
    val deviceId: String, val androidId: String, val gsfId: String, val googleAdId: String,
    val mediaDrmId: String, val vbMetaDigest: String
)

data class BuildInfoRawData(
    val model: String, val brand: String, val manufacturer: String, val androidVersion: String,
    val sdkVersion: String, val kernelVersion: String, val fingerprint: String, val host: String,
    val screenResolution: String, val screenInches: String, val screenBrightness: String, val screenOffTimeout: String
)

/**
 * Temperature and level are integers; health, charging state and total capacity are kept as text.
 */
data class BatteryInfoRawData(
    val healthStatus: String, val chargingStatus: String, val temp: Int, val level: Int, val totalCapacity: String
)

/**
 * All four amounts are Long values, a total beside an available figure for memory and for storage.
 */
data class MemoryInfoRawData(
    val totalMemory: Long, val availableMemory: Long, val totalStorage: Long, val availableStorage: Long
)

data class SettingInfoRawData(
    val adbEnabled: String, val developmentSettingEnabled: String, val httpProxy: String, val dataRoaming: String,
    val allowMockLocation: String, val accessibilityEnabled: String, val defaultInputMethod: String,
    val touchExplorationEnabled: String, val screenOffTimeout: String
)

data class AppListsRawData(val sysAppList: String, val userAppList: String)

data class CpuInfoRawData(val hardware: String, val processor: String, val abi: String, val coreNum: String)

/**
 * Each field is the yes-or-no result of one check.
 */
data class RiskInfoRawData(
    val isRooted: Boolean, val isDebugger: Boolean, val isCloneApp: Boolean, val isXposedExist: Boolean,
    val isMagiskExist: Boolean, val memoryHookSuspected: Boolean, val runningOnEmulator: Boolean,
    val isVpnUsed: Boolean, val isDeviceInfoTampered: Boolean
)
