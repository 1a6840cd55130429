package cn.zenbedex.mobrisk.providers

import android.text.TextUtils
import org.json.JSONArray

/**
 * 传感器信息原始数据
 * 
 * <p>存储传感器信息的原始字符串，计算属性在对象内部实现。</p>
 * 
 * @property sensorInfo 传感器信息 JSON 数组字符串
 */
data class SensorInfoRawData(
    val sensorInfo: String
) {
    /**
     * 计算传感器总数
     * 
     * <p>从 sensorInfo 的 JSON 数组中计算传感器总数。</p>
     * 
     * @return 传感器实例数，如果 sensorInfo 为空或解析失败则返回 0
     */
    val sensorTotal: Int
        get() = if (TextUtils.isEmpty(sensorInfo)) {
            0
        } else {
            var jsonArray: JSONArray? = null
            // A malformed array is swallowed here and leaves jsonArray null.
            runCatching {
                jsonArray = JSONArray(sensorInfo)
            }
            // A parse failure therefore counts as 0, the same as empty input.
            jsonArray?.length() ?: 0
        }
}
