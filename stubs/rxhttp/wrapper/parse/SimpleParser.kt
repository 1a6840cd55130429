// Stand-in for RxHttp (not served): parses the whole body with Gson into the given type.
package rxhttp.wrapper.parse

import com.google.gson.Gson
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.lang.reflect.Type

class SimpleParser<T>(type: Type) : TypeParser<T>(type) {
    override fun onParse(response: Response): T {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        val body = response.body?.string().orEmpty()
        @Suppress("UNCHECKED_CAST")
        return if (types[0] == String::class.java) body as T else Gson().fromJson(body, types[0])
    }
}
