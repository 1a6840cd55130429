/*
 * String and byte hashing helpers that return an uppercase hex digest, or an empty string when the
 * algorithm name is not available, plus a literal string splitter.
 */
package device.risk

import device.risk.SafeRunner.runOrDefault
import java.security.MessageDigest

fun String.hashString(algorithm: String): String {
    return runOrDefault({ computeHash(algorithm, this) }, "")
}

fun ByteArray.hashBytes(algorithm: String): String {
    return runOrDefault({ computeDigest(algorithm, this) }, "")
}

// Splits on the literal delimiter and drops empty parts
fun String.splitString(delimiter: String): List<String> {
    if (isEmpty()) return emptyList()
    // With an empty delimiter the whole string comes back as one part.
    if (delimiter.isEmpty()) return listOf(this)
    return split(delimiter).filter { it.isNotEmpty() }
}

private fun computeHash(algorithm: String, input: String): String {
    val digest = MessageDigest.getInstance(algorithm)
    digest.update(input.toByteArray(Charsets.UTF_8))
    return digest.digest().toHexString()
}

private fun computeDigest(algorithm: String, bytes: ByteArray): String {
    val digest = MessageDigest.getInstance(algorithm)
    digest.update(bytes)
    return digest.digest().toHexString()
}

/**
 * Each byte becomes two uppercase hex digits; a negative byte is formatted unsigned, so -1 gives
 * "FF" and 10 gives "0A".
 */
fun ByteArray.toHexString(): String {
    val sb = StringBuilder()
    for (b in this) {
        sb.append(String.format("%02X", b))
    }
    return sb.toString()
}
