package rxhttp.wrapper.param

import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.stream.JsonWriter
import com.solvodor.deepchat.bot.R
import me.hgj.mvvmhelper.base.appContext
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.toAwait as callAwait
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.CallAwait
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.TypeParser
import java.io.File
import java.io.StringWriter
import java.util.concurrent.TimeUnit

/**
 * The request builder that RxHttp's annotation processor generates into the app: one factory per
 * request kind, and the params, headers and timeouts of the request on the returned builder.
 */
@Suppress("UNCHECKED_CAST")
abstract class RxHttp<R : RxHttp<R>>(private val method: String, private val url: String) : CallFactory {

    private val headers = mutableListOf<Pair<String, String>>()
    private var connectTimeoutMs = 0L
    private var readTimeoutMs = 0L
    private var writeTimeoutMs = 0L

    /** A header whose (hidden) name is blank is left out: OkHttp refuses blank header names. */
    fun addHeader(key: String, value: String): R {
        if (key.isNotBlank()) headers += key to value
        return this as R
    }

    fun connectTimeout(millis: Long): R = apply { connectTimeoutMs = millis } as R
    fun readTimeout(millis: Long): R = apply { readTimeoutMs = millis } as R
    fun writeTimeout(millis: Long): R = apply { writeTimeoutMs = millis } as R

    protected abstract fun buildBody(): RequestBody?

    /**
     * The type the parser expects goes along as a header: the request paths and field names are
     * hidden (blank), so it is what lets the backend tell calls with the same body apart.
     */
    fun <T> toAwait(parser: Parser<T>): CallAwait<T> {
        (parser as? TypeParser<*>)?.types?.firstOrNull()?.let {
            headers += RESULT_TYPE_HEADER to it.typeName.replace(Regex("[\\w$]+[.$]"), "")
        }
        return callAwait(parser)
    }

    override fun newCall(): Call {
        val request = Request.Builder()
            .url(if (url.startsWith("http")) url else resolveUrl(url))
            .method(method, buildBody())
            .apply { headers.forEach { (k, v) -> addHeader(k, v) } }
            .build()
        val client = okHttpClient.newBuilder().apply {
            if (connectTimeoutMs > 0) connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            if (readTimeoutMs > 0) readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            if (writeTimeoutMs > 0) writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
        }.build()
        return client.newCall(request)
    }

    companion object {
        const val RESULT_TYPE_HEADER = "X-Result-Type"

        private val okHttpClient = OkHttpClient()

        /** The backend's base URL; when unset, the `backend_base_url` setting. */
        @JvmStatic
        var baseUrl: String? = null

        private fun resolveUrl(path: String): String =
            (baseUrl ?: appContext.getString(R.string.backend_base_url)).toHttpUrl().resolve(path).toString()

        @JvmStatic
        fun get(url: String) = RxHttpNoBodyParam("GET", url)

        @JvmStatic
        fun postForm(url: String) = RxHttpFormParam(url)

        @JvmStatic
        fun postEncryptJson(url: String) = RxHttpPostEncryptJsonParam(url)
    }
}

/** A request with no body (GET). */
class RxHttpNoBodyParam(method: String, url: String) : RxHttp<RxHttpNoBodyParam>(method, url) {
    override fun buildBody(): RequestBody? = null
}

/** A form POST; multipart once a file is added. */
class RxHttpFormParam(url: String) : RxHttp<RxHttpFormParam>("POST", url) {
    private val fields = mutableListOf<Pair<String, Any>>()

    fun add(key: String, value: Any): RxHttpFormParam = apply { fields += key to value }

    fun addFile(key: String, file: File): RxHttpFormParam = apply { fields += key to file }

    override fun buildBody(): RequestBody {
        if (fields.none { it.second is File }) {
            return FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v.toString()) } }.build()
        }
        return MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            fields.forEach { (k, v) ->
                if (v is File) addFormDataPart(k, v.name, v.asRequestBody("application/octet-stream".toMediaType()))
                else addFormDataPart(k, v.toString())
            }
        }.build()
    }
}

/**
 * The JSON POST of the app's own `@Param(methodName = "postEncryptJson")` class. The fields are kept
 * in the order they are added, and all go into the body, also when their (hidden) names are equal.
 * The encryption key is not in the code, so the body goes out as plain JSON.
 */
class RxHttpPostEncryptJsonParam(url: String) : RxHttp<RxHttpPostEncryptJsonParam>("POST", url) {
    private val fields = mutableListOf<Pair<String, Any?>>()

    fun add(key: String, value: Any?): RxHttpPostEncryptJsonParam = apply { fields += key to value }

    /** Adds each entry of a JSON object text. */
    fun addAll(jsonObject: String): RxHttpPostEncryptJsonParam = apply {
        JsonParser.parseString(jsonObject).asJsonObject.entrySet().forEach { (k, v) -> fields += k to v }
    }

    fun addAll(map: Map<String, *>): RxHttpPostEncryptJsonParam = apply { map.forEach { (k, v) -> fields += k to v } }

    override fun buildBody(): RequestBody {
        val out = StringWriter()
        JsonWriter(out).use { writer ->
            writer.beginObject()
            fields.forEach { (k, v) ->
                writer.name(k)
                if (v == null || v is JsonNull) writer.nullValue() else gson.toJson(v, v.javaClass, writer)
            }
            writer.endObject()
        }
        return out.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    private companion object {
        val gson = Gson()
    }
}
