/*
 * Logs in with a parameter string built by the caller, which goes straight into the loginV2
 * request body. Unlike the other flows, it skips the map serialization step. After the call it
 * follows the shared sequence: store sessionId, fetch config, post the event, record the status.
 */
package com.daldero.module.user.viewmodel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.solvodor.deepchat.bot.StringCipher
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.data.LoginUserModel
import app.data.UserStorage
import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.toJsonStr
import me.hgj.mvvmhelper.ext.HttpRequestCallBackDsl
import parser.TypeResultParser
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 使用参数串登录：保存sessionid、获取配置后发送登录事件
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun loginV2Request(mapStr: String,loginStatus: LoginStatus,dsl: HttpRequestCallBackDsl<LoginStatus>) {
    //执行请求网络
    val loginResultStr = RxHttp.postEncryptJson("api/user/loginV2").addAll(mapStr)
        .toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await()
    // If the response cannot be parsed into LoginUserModel, the exception ends the flow before
    // anything is stored.
    val loginUserModel = gson.fromJson(loginResultStr, LoginUserModel::class.java)
    // This shares the sessionid key with the other login flows.
    UserStorage.put("sessionid", loginUserModel.sessionId)
    // This is the same parameterless getConfig call the other flows make after login.
    val appConfigStr = RxHttp.postEncryptJson("api/app/getConfig")
        .toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await()
    // The event's eventType comes from HUAWEI_LOGIN, the status that loginV2 always passes in.
    LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java).post(LoginEventData(loginStatus.eventType,loginResultStr,appConfigStr))
    //处理成功的请求结果
    dsl.iAwaitLiveData?.value = loginStatus

}
