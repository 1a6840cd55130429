// Stand-in for the risk SDK's native helper (no native code here): property reads and file checks on the JVM.
package cn.zenbedex.mobrisk.core.tools

import java.io.File

object JNIHelper {
    /** The system property [key], or [default] when it is unset or can't be read. */
    fun call2(key: String, default: String): String = runCatching {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, default) as String
    }.getOrDefault(default)

    /** Whether the named file exists; no name finds nothing. */
    fun call4(fileName: String): Boolean = fileName.isNotEmpty() && File(fileName).exists()
}
