/*
 * Reads a text file line by line and keeps only the requested keys, using the part before the
 * separator as key and the part after as value.
 */
package device.risk

import java.io.File

object FileConfigReader {

    fun readKeyValues(fileName: String, keys: List<String>, sep: String): Map<String, String> {
        val result = mutableMapOf<String, String>()
        val file = File(fileName)
        if (!file.exists()) return result

        // A repeated key keeps the last value; lines with no value part, and any parts after the
        // second, are ignored.
        file.readLines().forEach { line ->
            if (line.isEmpty()) return@forEach
            val parts = line.splitString(sep)
            if (parts.isEmpty()) return@forEach
            val key = parts[0].trim()
            if (key.isEmpty() || !keys.contains(key)) return@forEach
            if (parts.size > 1) {
                result[key] = parts[1].trim()
            }
        }

        return result
    }
}
