/*
 * Formats a coin usage record's optional createTime as display text in the system default time
 * zone.
 */
package app.bean

import com.solvodor.deepchat.bot.StringCipher
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun UserCoinUsage.formatCreateTime(): String {
    // A null createTime takes the elvis fallback, and text that Instant.parse rejects or a bad
    // pattern throws into the catch.
    return try {
        createTime?.let { timeStr ->
            Instant.parse(timeStr)
                .atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern(StringCipher.decrypt("", "")))
        } ?: StringCipher.decrypt("", "")
    } catch (e: Exception) {
        StringCipher.decrypt("", "") // 格式错误时返回兜底值
    }
}
