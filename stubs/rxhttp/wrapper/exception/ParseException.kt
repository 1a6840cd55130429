// Stand-in for RxHttp (not served): a response that came back but carries a failure code.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class ParseException(
    val errorCode: String,
    message: String?,
    val response: Response? = null,
) : IOException(message)
