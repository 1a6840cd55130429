/*
 * Passes a file name to a native helper and returns its answer.
 */
package device.risk

import cn.zenbedex.mobrisk.core.tools.JNIHelper

object NativeChecker {

    fun checkNative(fileName: String): Boolean {
        return JNIHelper.call4(fileName)
    }
}
