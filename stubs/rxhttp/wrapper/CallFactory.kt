// Stand-in for RxHttp (not served): what makes the OkHttp call of a request.
package rxhttp.wrapper

import okhttp3.Call

interface CallFactory {
    fun newCall(): Call
}
