/*
 * Gathers device details from many helper readers into one DeviceInfo record on a background
 * thread and builds a JSON report from it. A process-wide singleton is set up by init, which
 * stores the application context and callback and then queues one collection task. That task runs
 * every collector in a fixed order, opens a one-shot latch and passes the finished report to the
 * callback. buildReport waits up to one second on that latch, so it returns a report only after a
 * full collection pass has completed.
 */
package fingerprint

import android.app.ActivityManager
import android.content.Context
import android.hardware.SensorManager
import cn.zenbedex.mobrisk.TDRiskCallback
import cn.zenbedex.mobrisk.beans.DeviceInfo
import info.AudioInfo
import device.info.BatteryInfo
import info.BatteryStatus
import info.BluetoothInfo
import info.BootInfo
import device.info.BuildProperties
import info.CpuInfo
import device.info.DeviceIdProvider
import device.info.FingerprintChecker
import device.info.InstalledPackages
import device.info.MemoryStorageInfo
import info.MiscInfo
import info.ProcessInfo
import device.info.RootChecker
import device.info.ScreenInfo
import info.SensorInfo
import info.StorageInfo
import info.SystemSettings
import device.risk.DeviceReport
import device.risk.SafeRunner
import option.InitOption
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class DeviceFingerprint {

    /**
     * Replaced by each init call; the collectors fill it one after another on the executor thread,
     * and buildReport reads it.
     */
    private lateinit var mDeviceInfo: DeviceInfo
    private lateinit var mContext: Context
    /**
     * Assigned only by collectIdentifiers; buildReport reads it only after the latch has opened,
     * which the collection task does after that assignment.
     */
    private lateinit var mDeviceId: String
    private var callback: TDRiskCallback? = null
    /**
     * A CountDownLatch cannot be reset, so once the first pass opens it, later buildReport calls
     * stop waiting, including those after another init call.
     */
    private val latch = CountDownLatch(1)

    /**
     * One worker thread, so the collectors run in the order given and never on the caller's
     * thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        // The SYNCHRONIZED lazy mode gives concurrent first callers the same instance.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceFingerprint()
        }

        init {
            // runCatching swallows a failed library load, so the class still loads without the
            // native part.
            runCatching { System.loadLibrary("tddevicefingerprint") }
        }
    }

    fun init(context: Context, option: InitOption) {
        // Holding the application context rather than the caller's context keeps this long-lived
        // singleton from retaining an Activity.
        mContext = context.applicationContext
        mDeviceInfo = DeviceInfo()
        callback = option.callback

        // If any collector throws, the task ends early, the latch never opens, and every
        // buildReport call returns null after its timeout.
        executor.execute {
            // 在子线程中执行采集操作
            collectIdentifiers()
            // collectIdentifiers must run first because it assigns mDeviceId, which buildReport
            // needs.
            collectBootInfo()
            collectBuildProps()
            collectMiscInfo()
            collectBluetoothInfo()
            collectBatteryInfo()
            collectAudioInfo()
            collectProcessInfo()
            collectRootInfo()
            collectHardwareInfo()
            collectDisplayInfo()
            collectCpuInfo()
            collectMemoryInfo()
            collectStorageInfo()
            collectNetworkInfo()
            collectSystemSettings()
            collectSensorInfo()
            // The latch is opened before the callback runs, so the buildReport call made for the
            // callback returns at once instead of waiting on a latch that would only open later.
            collectPackageInfo()
            // 采集完成后，释放锁
            latch.countDown()
            // 采集完成后，触发事件
            callback?.onEvent(buildReport())
        }
    }
    
    /**
     * 收集其他信息
     */
    private fun collectMiscInfo() {
        val miscInfo = MiscInfo().info
        mDeviceInfo.g(miscInfo)
    }
    /**
     * 生成设备信息报告
     */
    fun buildReport(): JSONObject? {
        // 等待采集完成
        SafeRunner.runQuietly {
            // 使用超时机制，避免长时间等待
            latch.await(1000L, TimeUnit.MILLISECONDS)
        }
        // If the 1000 ms wait expires first, no report is built and null is returned. Only a caller
        // that arrives after the first collection pass has finished reaches the line below.
        if (latch.count > 0L) return null
        // When buildReport is called before init, the latch never opens, so the early return above
        // means mDeviceId is never read while unassigned.
        return DeviceReport.buildReport(mDeviceId, mDeviceInfo)
    }

    /**
     * 收集网络信息
     */
    private fun collectNetworkInfo() {
        // The values here come from BatteryInfo (health, charging status, level, temperature,
        // capacity); level and temperature are turned into strings before they are stored.
        val battery = BatteryInfo(mContext)
        mDeviceInfo.j(battery.getHealth())
        mDeviceInfo.l(battery.getChargingStatus())
        mDeviceInfo.k(battery.getLevel().toString())
        mDeviceInfo.m(battery.getTemperature().toString())
        mDeviceInfo.n(battery.getBatteryCapacity())
    }

    /**
     * 收集硬件信息
     */
    private fun collectHardwareInfo() {
        val buildInfo = BuildProperties()
        mDeviceInfo.J(buildInfo.getModel())
        mDeviceInfo.H(buildInfo.getManufacturer())
        mDeviceInfo.f(buildInfo.getRelease())
        mDeviceInfo.P(buildInfo.getSdkVersion())
        mDeviceInfo.F(buildInfo.getOsVersion())
        mDeviceInfo.y(buildInfo.getFingerprint())
        mDeviceInfo.B(buildInfo.getHardware())
        mDeviceInfo.L(buildInfo.getProduct())
        mDeviceInfo.o(buildInfo.getBrand())
        mDeviceInfo.D(buildInfo.getHost())
        mDeviceInfo.w(buildInfo.getDisplay())
    }

    /**
     * 收集存储信息
     */
    private fun collectStorageInfo() {
        val storageInfo = StorageInfo()
        mDeviceInfo.p(storageInfo.totalStorage)
        mDeviceInfo.r(storageInfo.freeStorage)
        mDeviceInfo.s(storageInfo.sdcardStorage)
        mDeviceInfo.a(storageInfo.extraStorage)
    }

    /**
     * 收集开机启动信息
     */
    private fun collectBootInfo() {
        val bootInfo = BootInfo().info
        mDeviceInfo.a(bootInfo)
    }

    /**
     * 收集显示信息
     */
    private fun collectDisplayInfo() {
        // Besides the resolution and screen size, this reader also supplies the files path, a
        // package name and a HarmonyOS flag.
        val displayInfo = ScreenInfo(mContext)
        mDeviceInfo.O(displayInfo.getResolution())
        mDeviceInfo.a(displayInfo.getScreenSize())

        mDeviceInfo.x(displayInfo.getFilesPath())
        mDeviceInfo.K(displayInfo.getPackageName2())
        mDeviceInfo.c(displayInfo.isHarmonyOs())
    }

    /**
     * 收集id信息
     */
    private fun collectIdentifiers() {
        val identifiers = DeviceIdProvider(mContext.contentResolver)
        // orEmpty turns a null device id into an empty string, so the lateinit field is always
        // assigned.
        mDeviceId = identifiers.getDeviceId().orEmpty()
        mDeviceInfo.e(identifiers.getAndroidId())
        mDeviceInfo.A(identifiers.getGsfId())
        mDeviceInfo.I(identifiers.getDrmId())
        mDeviceInfo.W(identifiers.getNativeId())
        mDeviceInfo.z(identifiers.getDeviceIdentifier(mContext))
    }

    /**
     * 收集root信息
     */
    private fun collectRootInfo() {
        // The check used here is FingerprintChecker.isFingerprintGenuine, not a root check;
        // RootChecker is used in collectBuildProps.
        val fingerprintInfo = FingerprintChecker()
        mDeviceInfo.a(fingerprintInfo.isFingerprintGenuine(mContext))
    }

    /**
     * 收集cpu信息
     */
    private fun collectCpuInfo() {
        val cpuInfo = CpuInfo()
        mDeviceInfo.q(cpuInfo.model)
        mDeviceInfo.G(cpuInfo.cores)
        mDeviceInfo.S(cpuInfo.frequency)
    }

    /**
     * 收集电池信息
     */
    private fun collectBatteryInfo() {
        val batteryInfo = BatteryStatus().info
        mDeviceInfo.b(batteryInfo)

    }

    /**
     * 收集音频信息
     */
    private fun collectAudioInfo() {
        val audioInfo = AudioInfo().info
        mDeviceInfo.C(audioInfo)
    }


    /**
     * 收集蓝牙
     */
    private fun collectBluetoothInfo() {
        val bluetoothInfo = BluetoothInfo().info
        mDeviceInfo.d(bluetoothInfo)
    }

    /**
     * 收集内存信息
     */
    private fun collectMemoryInfo() {
        // The cast assumes the system returns an ActivityManager for ACTIVITY_SERVICE; if it does
        // not, the cast throws and the collection task stops.
        val activityManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = MemoryStorageInfo(activityManager)
        mDeviceInfo.T(memoryInfo.getTotalMemory().toString())
        mDeviceInfo.h(memoryInfo.getAvailableMemory().toString())
        mDeviceInfo.U(memoryInfo.getTotalStorage().toString())
        mDeviceInfo.i(memoryInfo.getAvailableStorage().toString())
    }

    /**
     * 收集已安装包信息
     */
    private fun collectPackageInfo() {
        val packageInfo = InstalledPackages(mContext.packageManager)
        // System and third-party package lists are stored separately, each joined by
        // InstalledPackages.
        mDeviceInfo.g(packageInfo.joinSystemPackages())
        mDeviceInfo.R(packageInfo.joinThirdPartyPackages())
    }

    /**
     * 收集root信息
     */
    private fun collectBuildProps() {
        // The root check lives here even though the method name points to build properties; the
        // Build fields are read in collectHardwareInfo.
        val buildPropertiesInfo = RootChecker()
        mDeviceInfo.e(buildPropertiesInfo.isRooted())
    }

    /**
     * 收集传感器信息
     */
    private fun collectSensorInfo() {
        // As with the memory reader, the cast depends on the service type and throws if it does
        // not match.
        val sensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensorInfo = SensorInfo(sensorManager)
        mDeviceInfo.Q(sensorInfo.info)
    }

    /**
     * 收集系统设置信息
     */
    private fun collectSystemSettings() {
        val systemInfo = SystemSettings(mContext.contentResolver)
        mDeviceInfo.c(systemInfo.adbEnabled)
        mDeviceInfo.v(systemInfo.developerMode)
        mDeviceInfo.E(systemInfo.language)
        mDeviceInfo.t(systemInfo.timezone)
        mDeviceInfo.d(systemInfo.locale)
        mDeviceInfo.b(systemInfo.airplaneMode)

        mDeviceInfo.u(systemInfo.screenBrightness)
        mDeviceInfo.V(systemInfo.volume)
        mDeviceInfo.M(systemInfo.ringerMode)
        mDeviceInfo.N(systemInfo.autoTime)
    }

    /**
     * 收集进程信息
     */
    private fun collectProcessInfo() {
        val processInfo = ProcessInfo()
        mDeviceInfo.f(processInfo.readInfo(mContext))
    }

}
