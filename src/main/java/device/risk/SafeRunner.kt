/*
 * Runs a block, swallowing any Exception and returning a fallback or nothing.
 */
package device.risk

object SafeRunner {
fun <T> runOrDefault(code: () -> T, default: T): T = try {
    code()
} catch (e: Exception) {
    default
}

fun runQuietly(code: () -> Unit) {
    try {
        code()
    } catch (e: Exception) {
    }
}
}
