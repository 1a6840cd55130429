/*
 * Reports the device as rooted when NativeChecker flags it or when call2 with the ro.secure key
 * returns "0".
 */
package device.info

import cn.zenbedex.mobrisk.core.tools.JNIHelper
import device.risk.NativeChecker

class RootChecker {

    fun isRootProp(): Boolean =
        JNIHelper.call2("ro" + ".se" + "cu" + "re", "1") == "0"

    fun isRooted(): Boolean = NativeChecker.checkNative("") || isRootProp()
}
