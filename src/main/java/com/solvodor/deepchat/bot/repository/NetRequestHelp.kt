/*
 * Builds the app's server requests as RxHttp calls on a stateless singleton, one method per
 * request. Each method decrypts its endpoint and field keys through StringCipher.decrypt, adds the
 * caller's values and sometimes sets timeouts. It then returns something the caller runs later: a
 * CallAwait to await, a cold Flow that awaits inside its block, or, for chat, the request param
 * itself. Responses go to TypeResultParser along with the full Java type from typeOf, so generic
 * lists keep their element type. The methods share no state, so they can be called in any order.
 */
package com.solvodor.deepchat.bot.repository

import app.bean.Conversation
import app.bean.GoldCoil
import app.bean.ImageRecord
import app.bean.TextToImageBean
import app.bean.TransformTaskBean
import app.bean.UserCoinUsage
import app.bean.WorkBean
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.bean.GetOrderBean
import com.solvodor.deepchat.bot.data.bean.QueryOrderBean
import com.solvodor.deepchat.bot.data.bean.QueryTaskBean
import com.solvodor.deepchat.bot.data.bean.RecreationBean
import com.solvodor.deepchat.bot.data.bean.UserBean
import com.solvodor.deepchat.bot.data.bean.VipBean
import me.hgj.mvvmhelper.ext.toJsonStr
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import parser.TypeResultParser
import rxhttp.wrapper.coroutines.CallAwait
import rxhttp.wrapper.param.RxHttpPostEncryptJsonParam
import rxhttp.wrapper.param.RxHttp
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * OptIn covers the typeOf and javaType calls that nearly every method makes; without it those
 * calls are flagged as experimental API use.
 */
@Suppress("unused")
@OptIn(ExperimentalStdlibApi::class)
object NetRequestHelp  {

    /*************************************************************************创建支付***********************************************************************************************************************/

    fun createOrder(map: Map<String, Any>): CallAwait<GetOrderBean> {
        // The map is serialized to a JSON string first, and addAll merges its top-level fields
        // into the encrypted JSON body, so the map keys become body field names exactly as given.
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", "")).addAll(map.toJsonStr())
        // toAwait only prepares the call; nothing is sent until the caller invokes await on the
        // returned CallAwait.
        return param.toAwait(TypeResultParser<GetOrderBean>(typeOf<GetOrderBean>().javaType))
    }

    /*************************************************************************获取支付产品列表***********************************************************************************************************************/

    fun getPayProducts(): CallAwait<List<Conversation>> {
        // 30000L is in milliseconds, so connect, read and write each get 30 seconds; methods that
        // skip these calls fall back to the client's default timeouts.
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        // typeOf<List<Conversation>>().javaType yields a parameterized type that still names
        // Conversation, which List::class.java alone would lose to erasure, so the parser knows
        // which element class to build.
        return param.toAwait(TypeResultParser<List<Conversation>>(typeOf<List<Conversation>>().javaType))
    }

    /**
     * The whole IntArray goes in under a single body key rather than as one field per id.
     */
    fun deleteByIds(ids: IntArray): CallAwait<String> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), ids)
        return param.toAwait(TypeResultParser<String>(typeOf<String>().javaType))
    }

    /**
     * Unlike the other methods, this returns the param without executing it, so the caller decides
     * how to run and parse it; it also adds a header and uses 60000L ms (60 s) timeouts, double
     * the 30 s used elsewhere.
     */
    fun buildChatRequest(message: String, sessionId: String): RxHttpPostEncryptJsonParam {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .addHeader(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), message)
            .add(StringCipher.decrypt("", ""), sessionId)
            .connectTimeout(60000L)
            .readTimeout(60000L)
            .writeTimeout(60000L)
        return param
    }

    /**
     * Sends a plain form instead of encrypted JSON; because type has a default but comes first,
     * callers who want the default 2 must pass contacts and data by name, and the second field is
     * always sent as 0.
     */
    fun submitContactData(type: Int = 2, contacts: String, data: String): CallAwait<String> {
        val param = RxHttp.postForm(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), type)
            .add(StringCipher.decrypt("", ""), 0)
            .add(StringCipher.decrypt("", ""), contacts)
            .add(StringCipher.decrypt("", ""), data)
        return param.toAwait(TypeResultParser<String>(typeOf<String>().javaType))
    }

    /*************************************************************************获取会员***********************************************************************************************************************/

    fun getVipProducts(): CallAwait<List<Conversation>> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        return param.toAwait(TypeResultParser<List<Conversation>>(typeOf<List<Conversation>>().javaType))
    }

    /**
     * The request and its CallAwait are built at call time, but nothing is sent until the Flow is
     * collected; await then runs inside the flow block and emits one RecreationBean, and a network
     * or parse failure is thrown to the collector.
     */
    fun getAiDailyType(type: Int, content: String): Flow<RecreationBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), type)
            .add(StringCipher.decrypt("", ""), content)
            // 超时设置
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        // 解析结果
        val emitter = param.toAwait(TypeResultParser<RecreationBean>(typeOf<RecreationBean>().javaType))
        // 执行请求并发射
        return flow { emit(emitter.await()) }
    }


    /**
     * Sends no fields of its own and uses the client's default timeouts; getNotice, getBanners,
     * getVersion and getUserInfo follow the same pattern with other result types.
     */
    fun getConfig(): CallAwait<ConfigBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
        return param.toAwait(TypeResultParser<ConfigBean>(typeOf<ConfigBean>().javaType))
    }

    fun getNotice(): CallAwait<String> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
        return param.toAwait(TypeResultParser<String>(typeOf<String>().javaType))
    }


    /**
     * taskId is sent as one field of the encrypted body; queryTaskResult builds the same request
     * shape step for step and parses into the same QueryTaskBean.
     */
    fun queryTask(taskId: String): CallAwait<QueryTaskBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), taskId)
            // 超时设置
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        return param.toAwait(TypeResultParser<QueryTaskBean>(typeOf<QueryTaskBean>().javaType))
    }

    /**
     * Unlike createOrder, the caller passes JSON that is already serialized, which addAll merges
     * into the body, so the string must hold a JSON object for its fields to be merged.
     */
    fun updateVip(jsonStr: String): CallAwait<VipBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .addAll(jsonStr)
        // 解析结果
        return param.toAwait(TypeResultParser<VipBean>(typeOf<VipBean>().javaType))
    }

    fun getBanners(): CallAwait<List<UserCoinUsage>> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
        return param.toAwait(TypeResultParser<List<UserCoinUsage>>(typeOf<List<UserCoinUsage>>().javaType))
    }

    /**
     * Follows the same Flow pattern as getAiDailyType: the call runs only when the Flow is
     * collected, and it emits a single List<ImageRecord>.
     */
    fun getUserTextToImgList(): Flow<List<ImageRecord>> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            // 超时设置
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        val emitter = param.toAwait(TypeResultParser<List<ImageRecord>>(typeOf<List<ImageRecord>>().javaType))
        return flow { emit(emitter.await()) }
    }

    fun getVersion(): CallAwait<GoldCoil> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
        return param.toAwait(TypeResultParser<GoldCoil>(typeOf<GoldCoil>().javaType))
    }

    /**
     * type is passed straight through as a body field with no local check, so any Int reaches the
     * server.
     */
    fun getListByType(type: Int): CallAwait<List<WorkBean>> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), type)
            // 超时设置
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        return param.toAwait(TypeResultParser<List<WorkBean>>(typeOf<List<WorkBean>>().javaType))
    }


    fun queryTaskResult(taskId: String): CallAwait<QueryTaskBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), taskId)
            // 超时设置
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        return param.toAwait(TypeResultParser<QueryTaskBean>(typeOf<QueryTaskBean>().javaType))
    }

    /**
     * One of two form requests in this object: addFile turns it into a multipart upload of
     * imageFile alongside the text field, and the 30 s write timeout applies while the file is
     * being written to the connection.
     */
    fun imageToVideo(imageFile: File, text: String): Flow<TransformTaskBean> {
        val param = RxHttp.postForm(StringCipher.decrypt("", ""))
            .addFile(StringCipher.decrypt("", ""), imageFile)
            .add(StringCipher.decrypt("", ""), text)
            // 超时设置
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        val emitter = param.toAwait(TypeResultParser<TransformTaskBean>(typeOf<TransformTaskBean>().javaType))
        return flow { emit(emitter.await()) }
    }

    fun getUserInfo(): CallAwait<UserBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
        return param.toAwait(TypeResultParser<UserBean>(typeOf<UserBean>().javaType))
    }

    /**
     * orderNo is sent unchanged as one body field, and the reply is parsed into QueryOrderBean.
     */
    fun queryOrder(orderNo: String): CallAwait<QueryOrderBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), orderNo)
        return param.toAwait(TypeResultParser<QueryOrderBean>(typeOf<QueryOrderBean>().javaType))
    }

    /**
     * guideType goes in as a single int field, and the reply is parsed as a plain String rather
     * than a bean.
     */
    fun getGuide(guideType: Int): CallAwait<String> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), guideType)
        return param.toAwait(TypeResultParser<String>(typeOf<String>().javaType))
    }

    /**
     * text and size go in as two separate fields, with no local check of the size format; the Flow
     * performs the request when collected and emits one TextToImageBean.
     */
    fun textToImage(text: String, size: String): Flow<TextToImageBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), text)
            .add(StringCipher.decrypt("", ""), size)
            // 超时设置
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        val emitter = param.toAwait(TypeResultParser<TextToImageBean>(typeOf<TextToImageBean>().javaType))
        return flow { emit(emitter.await()) }
    }

    /**
     * Same Flow pattern as textToImage, but with only the text field, and it yields the same
     * TransformTaskBean type as imageToVideo.
     */
    fun textToVideo(text: String): Flow<TransformTaskBean> {
        val param = RxHttp.postEncryptJson(StringCipher.decrypt("", ""))
            .add(StringCipher.decrypt("", ""), text)
            // 超时设置
            .connectTimeout(30000L)
            .readTimeout(30000L)
            .writeTimeout(30000L)
        val emitter = param.toAwait(TypeResultParser<TransformTaskBean>(typeOf<TransformTaskBean>().javaType))
        return flow { emit(emitter.await()) }
    }

}
