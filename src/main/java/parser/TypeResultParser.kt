package parser

import com.daldero.library.net.entity.base.ApiResponse
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import me.hgj.mvvmhelper.ext.gson
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import java.lang.reflect.Type

/**
 * Reads the backend's envelope `{code, message, data}`: code 0 gives `data` as [T] (a String result
 * gets the text of `data`, JSON text when it is an object), any other code fails with a
 * [ParseException] that carries the server's code and message.
 */
class TypeResultParser<T>(type: Type) : TypeParser<T>(type) {

    override fun onParse(response: Response): T {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        val text = response.body?.string().orEmpty()
        val envelope: ApiResponse<JsonElement?> =
            gson.fromJson(text, object : TypeToken<ApiResponse<JsonElement?>>() {}.type)
                ?: throw ParseException("-1", "empty response", response)
        if (envelope.code != 0) throw ParseException(envelope.code.toString(), envelope.message, response)
        val data = envelope.data
        @Suppress("UNCHECKED_CAST")
        if (types[0] == String::class.java) {
            return when {
                data == null || data.isJsonNull -> ""
                data.isJsonPrimitive -> data.asString
                else -> data.toString()
            } as T
        }
        return gson.fromJson(data, types[0]) ?: throw ParseException("-1", "no data", response)
    }
}
