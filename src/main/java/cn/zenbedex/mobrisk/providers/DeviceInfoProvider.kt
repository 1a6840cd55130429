/*
 * Turns one device JSON report into typed raw-data objects, one per aspect of the device. Most
 * values come from the nested "device_detail" object, risk flags from "device_risk_label", and
 * only the device ID from the top level. Each getter builds a fresh object from these sections on
 * every call, so getters can run in any order and any number of times. Missing keys never throw:
 * they become the org.json defaults ("" for strings, 0 for numbers, false for booleans).
 */
package cn.zenbedex.mobrisk.providers

import org.json.JSONObject

/**
 * 设备信息 RawData 提供者
 * 
 * <p>从设备 JSON 中提取原始数据，创建各个 RawData 对象。</p>
 * <p>每个 RawData 对象包含原始数据（字符串），计算属性在 RawData 对象内部实现。</p>
 */
class DeviceInfoProvider(
    private val deviceJson: JSONObject
) {
    /**
     * Resolved once at construction, with an empty object as fallback, so a missing or non-object
     * "device_detail" makes every field read from it take its default instead of failing.
     */
    private val deviceDetail: JSONObject = deviceJson.optJSONObject("device_detail") ?: JSONObject()
    /**
     * The same fallback applies here, so an absent "device_risk_label" makes every flag in
     * getRiskInfo read false.
     */
    private val deviceRiskLabel: JSONObject = deviceJson.optJSONObject("device_risk_label") ?: JSONObject()
    
    /**
     * 获取设备ID原始数据
     */
    fun getDeviceInfo(): DeviceIdRawData {
        // Only the device ID comes from the top-level JSON; the other IDs are read from
        // device_detail.
        return DeviceIdRawData(
            deviceJson.optString("device_id"),
            androidId = deviceDetail.optString("androidId"),
            gsfId = deviceDetail.optString("gsfId"),
            googleAdId = deviceDetail.optString("googleAdId"),
            mediaDrmId = deviceDetail.optString("mediaDrmId"),
            vbMetaDigest = deviceDetail.optString("vbMetaDigest")
        )
    }
    
    /**
     * 获取构建信息原始数据
     */
    fun getBuildInfo(): BuildInfoRawData {
        // The "screenOffTimeout" key is also read by getSettingInfo, so both objects carry the
        // same value.
        return BuildInfoRawData(
            model = deviceDetail.optString("model"),
            brand = deviceDetail.optString("brand"),
            manufacturer = deviceDetail.optString("manufacturer"),
            androidVersion = deviceDetail.optString("androidVersion"),
            sdkVersion = deviceDetail.optString("sdkVersion"),
            kernelVersion = deviceDetail.optString("kernelVersion"),
            fingerprint = deviceDetail.optString("fingerprint"),
            host = deviceDetail.optString("host"),
            screenResolution = deviceDetail.optString("screenResolution"),
            screenInches = deviceDetail.optString("screenInches"),
            screenBrightness = deviceDetail.optString("screenBrightness"),
            screenOffTimeout = deviceDetail.optString("screenOffTimeout")
        )
    }
    
    /**
     * 获取电池信息原始数据
     */
    fun getBatteryInfo(): BatteryInfoRawData {
        // Key names differ from property names, for example "batteryStatus" becomes
        // chargingStatus; optInt turns a missing or non-numeric value into 0 and coerces a numeric
        // string such as "37" to 37.
        return BatteryInfoRawData(
            healthStatus = deviceDetail.optString("batteryHealthStatus"),
            chargingStatus = deviceDetail.optString("batteryStatus"),
            temp = deviceDetail.optInt("batteryTemp"),
            level = deviceDetail.optInt("batteryLevel"),
            totalCapacity = deviceDetail.optString("batteryTotalCapacity")
        )
    }
    
    /**
     * 获取内存信息原始数据
     */
    fun getMemoryInfo(): MemoryInfoRawData {
        // Each size is read with optLong, so a missing or unparsable entry becomes 0L rather than
        // an error.
        return MemoryInfoRawData(
            totalMemory = deviceDetail.optLong("totalMemory"),
            availableMemory = deviceDetail.optLong("availableMemory"),
            totalStorage = deviceDetail.optLong("totalStorage"),
            availableStorage = deviceDetail.optLong("availableStorage")
        )
    }
    
    /**
     * 获取设置信息原始数据
     */
    fun getSettingInfo(): SettingInfoRawData {
        // All settings stay strings, flags included, so a missing key gives "" rather than false.
        return SettingInfoRawData(
            adbEnabled = deviceDetail.optString("adbEnabled"),
            developmentSettingEnabled = deviceDetail.optString("developmentSettingEnabled"),
            httpProxy = deviceDetail.optString("httpProxy"),
            dataRoaming = deviceDetail.optString("dataRoaming"),
            allowMockLocation = deviceDetail.optString("allowMockLocation"),
            accessibilityEnabled = deviceDetail.optString("accessibilityEnabled"),
            defaultInputMethod = deviceDetail.optString("defaultInputMethod"),
            touchExplorationEnabled = deviceDetail.optString("touchExplorationEnabled"),
            screenOffTimeout = deviceDetail.optString("screenOffTimeout")
        )
    }
    
    /**
     * 获取应用列表原始数据
     */
    fun getAppListInfo(): AppListsRawData {
        // "systemAppList" maps to sysAppList and "appList" to userAppList; both stay unparsed
        // strings.
        return AppListsRawData(
            sysAppList = deviceDetail.optString("systemAppList"),
            userAppList = deviceDetail.optString("appList")
        )
    }
    
    /**
     * 获取传感器信息原始数据
     */
    fun getSensorInfo(): SensorInfoRawData {
        // The key is "sensorsInfo". If it is missing the string is "", which
        // SensorInfoRawData.sensorTotal counts as 0.
        return SensorInfoRawData(
            sensorInfo = deviceDetail.optString("sensorsInfo")
        )
    }
    
    /**
     * 获取CPU信息原始数据
     */
    fun getCpuInfo(): CpuInfoRawData {
        return CpuInfoRawData(
            hardware = deviceDetail.optString("cpuHardware"),
            processor = deviceDetail.optString("cpuProcessor"),
            abi = deviceDetail.optString("abiType"),
            coreNum = deviceDetail.optString("coresCount")
        )
    }
    
    /**
     * 获取风险关联信息原始数据
     */
    fun getRiskInfo(): RiskInfoRawData {
        // optBoolean gives false for a missing key, so an absent label looks the same as an
        // explicit false.
        return RiskInfoRawData(
            isRooted = deviceRiskLabel.optBoolean("root"),
            isDebugger = deviceRiskLabel.optBoolean("debug"),
            isCloneApp = deviceRiskLabel.optBoolean("multiple"),
            isXposedExist = deviceRiskLabel.optBoolean("xposed"),
            isMagiskExist = deviceRiskLabel.optBoolean("magisk"),
            memoryHookSuspected = deviceRiskLabel.optBoolean("hook"),
            runningOnEmulator = deviceRiskLabel.optBoolean("emulator"),
            isVpnUsed = deviceRiskLabel.optBoolean("vpn"),
            isDeviceInfoTampered = deviceRiskLabel.optBoolean("device_info_tampered")
        )
    }
}
