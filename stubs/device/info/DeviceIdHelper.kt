// Stand-in for the risk SDK's DeviceIdHelper: an id made once per install and kept in the app's preferences.
package device.info

import android.content.Context
import java.util.UUID

object DeviceIdHelper {
    fun deviceId(context: Context): String {
        val prefs = context.getSharedPreferences("device_id_helper", Context.MODE_PRIVATE)
        return prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
    }
}
