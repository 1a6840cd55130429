/*
 * Converts between formatted date-time strings and epoch milliseconds, and names a timestamp's
 * weekday in Chinese.
 */
package app.datetime

import android.text.format.DateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar

object DateUtils {
   /**
    * 时间字符串格式化为毫秒值
    *
    * @param format 时间字符串格式
    * @param time 时间
    * @return 时间毫秒
    */
   fun parseToMillis(time: String, format: String = "yyyy-MM-dd HH:mm:ss"): Long {
      // Treats the text as local time at a fixed UTC+8 offset, whatever the device zone; e.g.
      // "1970-01-01 08:00:00" yields 0.
      return LocalDateTime.parse(time, DateTimeFormatter.ofPattern(format)).toInstant(ZoneOffset.ofHours(8)).toEpochMilli()
   }

   fun formatMillis(millis: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String {
      // Formats in the device's default time zone, unlike the fixed UTC+8 used by parseToMillis.
      return DateFormat.format(format, millis).toString()
   }

   fun chineseWeekday(millis: Long): String {
      val calendar = Calendar.getInstance().apply { timeInMillis = millis }
      // The weekday follows the device's default time zone.
      return when (calendar.get(Calendar.DAY_OF_WEEK)) {
         Calendar.SUNDAY -> "周日"
         Calendar.MONDAY -> "周一"
         Calendar.TUESDAY -> "周二"
         Calendar.WEDNESDAY -> "周三"
         Calendar.THURSDAY -> "周四"
         Calendar.FRIDAY -> "周五"
         Calendar.SATURDAY -> "周六"
         else -> ""
      }
   }
}
