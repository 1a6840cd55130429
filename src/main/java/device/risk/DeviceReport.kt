/*
 * Builds a device report as JSON by copying every declared field of a DeviceInfo into a detail
 * object and deriving risk flags from that detail. buildReport reads fields through reflection,
 * then putDeviceSection calls buildRiskLabel on the filled detail, so the flags only see values
 * already stored as strings. Each step runs under runQuietly, so a failing field or section is
 * skipped rather than failing the whole report. The result has device_id, device_risk_label and
 * device_detail keys.
 */
package device.risk

import annotations.JsonKey
import cn.zenbedex.mobrisk.beans.DeviceInfo
import device.risk.SafeRunner.runQuietly
import java.io.File
import java.lang.reflect.Field
import org.json.JSONObject

object DeviceReport {

    fun buildReport(deviceId: String, deviceInfo: DeviceInfo): JSONObject {
        val json = JSONObject()
        val detail = JSONObject()
        deviceInfo.run {
            // Each field is wrapped in its own runQuietly, so one unreadable field only drops that
            // key.
            for (field in javaClass.declaredFields) {
                runQuietly {
                    putField(field, deviceInfo, detail)
                }
            }
        }

        runQuietly {
            putDeviceSection(json, deviceId, detail)
        }
        return json
    }

    /**
     * The key is the first JsonKey annotation's value if present, otherwise the field name. Values
     * are stored with toString(), so a null value is passed to put as null and leaves no key.
     */
    private fun putField(field: Field, info: DeviceInfo, json: JSONObject) {
        field.isAccessible = true
        var name = field.name
        for (annotation in field.declaredAnnotations) {
            if (annotation is JsonKey) {
                name = annotation.value
                break
            }
        }
        val value = field.get(info)
        json.put(name, value?.toString())
    }

    private fun putDeviceSection(json: JSONObject, deviceId: String, detail: JSONObject) {
        json.put("device_id", deviceId)
        json.put("device_risk_label", buildRiskLabel(detail))
        json.put("device_detail", detail)
    }

    fun buildRiskLabel(info: JSONObject): JSONObject {
        val json = JSONObject()
        runQuietly {
            putRiskFlags(json, info)
        }
        return json
    }

    private fun putRiskFlags(json: JSONObject, info: JSONObject) {
        json.run {
            put("root", info.optString("root"))
            // optInt yields 0 when the key is missing or not numeric, so debug is "true" only for
            // a positive number.
            put("debug", (info.optInt("debug") > 0).toString())
            put("multiple", checkMultipleApps(info))
            put("xposed", info.optString("xposed"))
            put("magisk", info.optString("magisk"))
            put("hook", getHookStatus(info))
            put("emulator", getEmulator(info))
            put("vpn", getVpn(info))
            put("device_info_tampered", getDeviceInfoTampered(info))
        }
    }

    fun getDeviceInfoTampered(info: JSONObject): String = info.optString("device_info_tampered")

    fun getEmulator(info: JSONObject): String = info.optString("emulator")

    /**
     * Returns "true" for any non-empty hook value, "false" when it is missing or empty.
     */
    fun getHookStatus(info: JSONObject): String {
        if (info.optString("hook").isNullOrEmpty()) {
            return false.toString()
        }
        return true.toString()
    }

    /**
     * Returns "true" when the path before the package name is deeper than the standard data
     * directory or ends in a segment other than "0" or "data". Example:
     * "/data/user/10/com.x/files" with package "com.x" gives "/data/user/10/", segments ["",
     * "data", "user", "10"], size 4 is not above 4, last segment "10" gives "true".
     * "/data/user/0/..." and "/data/data/..." give "false".
     */
    fun checkMultipleApps(info: JSONObject): String {
        val fileAbsolutePath = info.optString("filesAbsolutePath")
        val packageName = info.optString("packageName")
        fileAbsolutePath.split(Regex(packageName)).dropLastWhile { it.isEmpty() }.let {
            // An empty or missing path splits to a single empty part, which is dropped, so it
            // yields "false".
            if (it.isEmpty()) {
                return false.toString()
            }
            // A leading separator produces an empty first segment, so the allowed depth is one
            // higher.
            val length = if (it[0].startsWith(File.separator)) 4 else 3
            it[0].split(Regex(File.separator)).dropLastWhile { it.isEmpty() }.apply {
                if (size > length) {
                    return true.toString()
                } else {
                    if ("0" != get(size - 1) && "data" != get(size - 1)) //分身app
                        return true.toString()
                }
            }
        }
        return false.toString()

    }

    fun getVpn(info: JSONObject): String = info.optString("vpn")
}
