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
import me.hgj.mvvmhelper.ext.q
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import parser.TypeResultParser
import rxhttp.n
import rxhttp.wrapper.coroutines.a_2
import rxhttp.wrapper.param.c0_2
import rxhttp.wrapper.param.w_2
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@Suppress("unused")
@OptIn(ExperimentalStdlibApi::class)
object NetRequestHelp  {

    /*************************************************************************创建支付***********************************************************************************************************************/

    fun createOrder(map: Map<String, Any>): a_2<GetOrderBean> {
        val param = w_2.L0(StringCipher.decrypt("", "")).G1(map.q())
        return param.n(TypeResultParser<GetOrderBean>(typeOf<GetOrderBean>().javaType))
    }

    /*************************************************************************获取支付产品列表***********************************************************************************************************************/

    fun getPayProducts(): a_2<List<Conversation>> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        return param.n(TypeResultParser<List<Conversation>>(typeOf<List<Conversation>>().javaType))
    }

    fun deleteByIds(ids: IntArray): a_2<String> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), ids)
        return param.n(TypeResultParser<String>(typeOf<String>().javaType))
    }

    fun buildChatRequest(message: String, sessionId: String): c0_2 {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .P(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), message)
            .D1(StringCipher.decrypt("", ""), sessionId)
            .h0(60000L)
            .W0(60000L)
            .z1(60000L)
        return param
    }

    fun submitContactData(type: Int = 2, contacts: String, data: String): a_2<String> {
        val param = w_2.N0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), type)
            .D1(StringCipher.decrypt("", ""), 0)
            .D1(StringCipher.decrypt("", ""), contacts)
            .D1(StringCipher.decrypt("", ""), data)
        return param.n(TypeResultParser<String>(typeOf<String>().javaType))
    }

    /*************************************************************************获取会员***********************************************************************************************************************/

    fun getVipProducts(): a_2<List<Conversation>> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        return param.n(TypeResultParser<List<Conversation>>(typeOf<List<Conversation>>().javaType))
    }

    fun getAiDailyType(type: Int, content: String): Flow<RecreationBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), type)
            .D1(StringCipher.decrypt("", ""), content)
            // 超时设置
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        // 解析结果
        val emitter = param.n(TypeResultParser<RecreationBean>(typeOf<RecreationBean>().javaType))
        // 执行请求并发射
        return flow { emit(emitter.b()) }
    }


    fun getConfig(): a_2<ConfigBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
        return param.n(TypeResultParser<ConfigBean>(typeOf<ConfigBean>().javaType))
    }

    fun getNotice(): a_2<String> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
        return param.n(TypeResultParser<String>(typeOf<String>().javaType))
    }


    fun queryTask(taskId: String): a_2<QueryTaskBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), taskId)
            // 超时设置
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        return param.n(TypeResultParser<QueryTaskBean>(typeOf<QueryTaskBean>().javaType))
    }

    fun updateVip(jsonStr: String): a_2<VipBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .G1(jsonStr)
        // 解析结果
        return param.n(TypeResultParser<VipBean>(typeOf<VipBean>().javaType))
    }

    fun getBanners(): a_2<List<UserCoinUsage>> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
        return param.n(TypeResultParser<List<UserCoinUsage>>(typeOf<List<UserCoinUsage>>().javaType))
    }

    fun getUserTextToImgList(): Flow<List<ImageRecord>> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            // 超时设置
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        val emitter = param.n(TypeResultParser<List<ImageRecord>>(typeOf<List<ImageRecord>>().javaType))
        return flow { emit(emitter.b()) }
    }

    fun getVersion(): a_2<GoldCoil> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
        return param.n(TypeResultParser<GoldCoil>(typeOf<GoldCoil>().javaType))
    }

    fun getListByType(type: Int): a_2<List<WorkBean>> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), type)
            // 超时设置
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        return param.n(TypeResultParser<List<WorkBean>>(typeOf<List<WorkBean>>().javaType))
    }


    fun queryTaskResult(taskId: String): a_2<QueryTaskBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), taskId)
            // 超时设置
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        return param.n(TypeResultParser<QueryTaskBean>(typeOf<QueryTaskBean>().javaType))
    }

    fun imageToVideo(imageFile: File, text: String): Flow<TransformTaskBean> {
        val param = w_2.K0(StringCipher.decrypt("", ""))
            .I1(StringCipher.decrypt("", ""), imageFile)
            .D1(StringCipher.decrypt("", ""), text)
            // 超时设置
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        val emitter = param.n(TypeResultParser<TransformTaskBean>(typeOf<TransformTaskBean>().javaType))
        return flow { emit(emitter.b()) }
    }

    fun getUserInfo(): a_2<UserBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
        return param.n(TypeResultParser<UserBean>(typeOf<UserBean>().javaType))
    }

    fun queryOrder(orderNo: String): a_2<QueryOrderBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), orderNo)
        return param.n(TypeResultParser<QueryOrderBean>(typeOf<QueryOrderBean>().javaType))
    }

    fun getGuide(guideType: Int): a_2<String> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), guideType)
        return param.n(TypeResultParser<String>(typeOf<String>().javaType))
    }

    fun textToImage(text: String, size: String): Flow<TextToImageBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), text)
            .D1(StringCipher.decrypt("", ""), size)
            // 超时设置
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        val emitter = param.n(TypeResultParser<TextToImageBean>(typeOf<TextToImageBean>().javaType))
        return flow { emit(emitter.b()) }
    }

    fun textToVideo(text: String): Flow<TransformTaskBean> {
        val param = w_2.L0(StringCipher.decrypt("", ""))
            .D1(StringCipher.decrypt("", ""), text)
            // 超时设置
            .h0(30000L)
            .W0(30000L)
            .z1(30000L)
        val emitter = param.n(TypeResultParser<TransformTaskBean>(typeOf<TransformTaskBean>().javaType))
        return flow { emit(emitter.b()) }
    }

}
