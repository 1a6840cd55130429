// Stand-in for libpag's PAGFile (org.libpag; its native renderer can't run on the JVM host): a PAG file read from assets.
package org.libpag

import android.content.res.AssetManager

class PAGFile private constructor(val path: String, val bytes: ByteArray) {
    companion object {
        /** The asset's bytes, or null when there is no such asset. */
        @JvmStatic
        fun Load(manager: AssetManager, path: String): PAGFile? =
            runCatching { manager.open(path).use { PAGFile(path, it.readBytes()) } }.getOrNull()
    }
}
