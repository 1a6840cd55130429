// Stand-in for RxHttp (not served): a response with an HTTP status outside 2xx.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

class HttpStatusCodeException(response: Response) : IOException(response.message) {
    val statusCode: Int = response.code
}
