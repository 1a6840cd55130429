/*
 * Unit tests for device.risk helpers. They cover hashString's upper-case hex digest and its empty
 * fallback, checkMultipleApps reading the user number in the files path, and FileConfigReader
 * picking requested keys from a key-value file.
 */
package device.risk

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceRiskTest {
    @Test
    fun hashesAKnownStringAndFallsBackOnAnUnknownAlgorithm() {
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", "abc".hashString("SHA-256"))
        assertEquals("", "abc".hashString("NO-SUCH"))
    }

    @Test
    fun cloneAppIsToldFromTheFilesPathUser() {
        fun multiple(path: String) = DeviceReport.checkMultipleApps(JSONObject().put("filesAbsolutePath", path).put("packageName", "com.x"))
        assertEquals("false", multiple("/data/user/0/com.x/files"))
        assertEquals("false", multiple("/data/data/com.x/files"))
        // User 0 paths, in either form, read as the main app; another user's path, here 10, reads
        // as a clone.
        assertEquals("true", multiple("/data/user/10/com.x/files"))
    }

    @Test
    fun configReaderKeepsOnlyAskedKeysAndTheSecondPiece() {
        val file = File.createTempFile("cfg", ".txt").apply { writeText("a=b=c\nz=1\n\nk = v\n") }
        // From a=b=c only the second piece, b, is kept. The unrequested z and the blank line are
        // skipped, and the spaces around k and v are trimmed.
        assertEquals(mapOf("a" to "b", "k" to "v"), FileConfigReader.readKeyValues(file.path, listOf("a", "k"), "="))
    }
}
