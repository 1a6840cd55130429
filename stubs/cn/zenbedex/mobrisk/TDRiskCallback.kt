// Stand-in for the risk SDK's callback: it receives the finished device report.
package cn.zenbedex.mobrisk

import org.json.JSONObject

fun interface TDRiskCallback {
    fun onEvent(report: JSONObject?)
}
