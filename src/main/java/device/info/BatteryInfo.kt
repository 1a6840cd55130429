/*
 * Takes one snapshot of the battery state at construction, from the sticky battery-changed
 * broadcast. It turns the stored integer codes into lowercase labels when asked. Capacity is
 * different: each call reads it again through reflection on a platform-internal class, and
 * SafeRunner turns any failure into an empty string. Nothing refreshes the snapshot, so current
 * readings need a new instance.
 */
package device.info

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import device.risk.SafeRunner

class BatteryInfo(private val context: Context) {

    private var health: Int? = 0
    private var status: Int? = 0
    private var level: Int? = 0
    private var temperature: Int? = 0

    /**
     * A null receiver only returns the current sticky intent. If that intent is null, every field
     * becomes null, so getLevel and getTemperature return 0 and both label methods return
     * "unknown".
     */
    init {
        val intent = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            "com.permission.broadcast.td",
            null
        )

        // A missing health extra defaults to -1, which matches no branch in getHealth and so
        // yields "unknown".
        health = intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
        status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
        level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        temperature = intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
    }

    fun getHealth() = when (health) {
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "overheat"
        BatteryManager.BATTERY_HEALTH_DEAD -> "dead"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "over voltage"
        BatteryManager.BATTERY_HEALTH_GOOD -> "good"
        BatteryManager.BATTERY_HEALTH_COLD -> "cold"
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "unspecified failure"
        else -> "unknown"
    }

    fun getLevel() = level ?: 0

    fun getChargingStatus() = when (status) {
        BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "discharging"
        BatteryManager.BATTERY_STATUS_FULL -> "full"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "not charging"
        else -> "unknown"
    }

    /**
     * The value comes back as the broadcast supplies it, in tenths of a degree Celsius per
     * BatteryManager, so 312 means 31.2 degrees.
     */
    fun getTemperature() = temperature ?: 0

    fun getBatteryCapacity(): String = SafeRunner.runOrDefault({ readBatteryCapacity() }, "")

    /**
     * Builds a PowerProfile with the context, calls its getBatteryCapacity and returns the Double
     * as text, such as "4000.0". Any reflection failure propagates up to the SafeRunner wrapper in
     * getBatteryCapacity.
     */
    private fun readBatteryCapacity(): String {
        val mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
            .getConstructor(Context::class.java).newInstance(context)
        return (Class.forName("com.android.internal.os.PowerProfile")
            .getMethod("getBatteryCapacity").invoke(mPowerProfile) as Double)
            .toString()
    }
}
