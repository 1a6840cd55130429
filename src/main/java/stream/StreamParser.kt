package stream

import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.Parser

/**
 * Reads a server-sent event stream (`data:` lines, events split by a blank line) and hands each
 * event's text to the [listener] as it comes; the result is the whole text.
 */
class StreamParser(private val listener: StreamListener) : Parser<String> {

    override fun onParse(response: Response): String {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        val source = response.body?.source() ?: return ""
        val whole = StringBuilder()
        var pending: String? = null
        val event = StringBuilder()
        var hasData = false
        while (true) {
            val line = source.readUtf8Line()
            if (line == null || line.isEmpty()) {
                if (hasData) {
                    pending?.let { listener.onResult(it, false); whole.append(it) }
                    pending = event.toString()
                    event.setLength(0)
                    hasData = false
                }
                if (line == null) break
                continue
            }
            if (line.startsWith("data:")) {
                if (hasData) event.append('\n')
                event.append(line.removePrefix("data:").removePrefix(" "))
                hasData = true
            }
        }
        pending?.let { listener.onResult(it, true); whole.append(it) }
        return whole.toString()
    }
}
