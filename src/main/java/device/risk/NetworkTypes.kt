/*
 * Lists a numeric type code for each network the connectivity service reports, and checks whether
 * a given code is among them.
 */
package device.risk

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager

@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
object NetworkTypes {

    /**
     * A null context gives an empty list. Codes are one per network with duplicates kept: mobile
     * 1, Wi-Fi 2, VPN 3, Ethernet 4, anything else or missing info 0.
     */
    fun getNetworkTypes(context: Context?): MutableList<Int> {
        val allNetworkTypes: MutableList<Int> = mutableListOf()

        if (context != null) {
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                val networks = connMgr.allNetworks
                if (networks.isNotEmpty()) {
                    for (network in networks) {
                        val networkInfo = connMgr.getNetworkInfo(network)
                        val networkType = networkInfo.let {
                            when (it?.type) {
                                ConnectivityManager.TYPE_MOBILE -> 1
                                ConnectivityManager.TYPE_WIFI -> 2
                                ConnectivityManager.TYPE_ETHERNET -> 4
                                ConnectivityManager.TYPE_VPN -> 3
                                else -> 0
                            }
                        }
                        // If any call throws, the catch below keeps the codes gathered so far and
                        // returns them.
                        allNetworkTypes.add(networkType)
                    }
                }
            } catch (e: Throwable) {
            }
        }

        return allNetworkTypes
    }

    /**
     * Rebuilds the whole list on every call.
     */
    fun hasNetworkType(context: Context?, type: Int): Boolean {
        return getNetworkTypes(context).contains(type)
    }
}
