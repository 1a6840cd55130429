/*
 * Logs in with a WeChat code using the same sequence as the phone login. The only differences are
 * the single code parameter and the loginOrBindByWxCode endpoint. Both the login call and the
 * config call must succeed before any event is posted.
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
 * 微信code登录：保存sessionid、获取配置后发送登录事件
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun loginWxCodeRequest(wxCode: String, loginStatus: LoginStatus, dsl: HttpRequestCallBackDsl<LoginStatus>) {
    //执行请求网络
    val map = mapOf(Pair("code",wxCode))
    // The single code entry is serialized into the string form that addAll expects.
    val mapStr = map.toJsonStr()
    val loginResultStr = RxHttp.postEncryptJson("api/user/loginOrBindByWxCode").addAll(mapStr)
        .toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await()
    // Only sessionId is read from the parsed model. The unparsed string is what travels in the
    // event.
    val loginUserModel = gson.fromJson(loginResultStr, LoginUserModel::class.java)
    // It writes the same sessionid key as the phone and V2 flows, so every login flow stores into
    // one slot.
    UserStorage.put("sessionid", loginUserModel.sessionId)
    // The config request sends no parameters and runs only after the session id is stored.
    val appConfigStr = RxHttp.postEncryptJson("api/app/getConfig")
        .toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await()
    // This is reached only when both requests have succeeded.
    LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java).post(LoginEventData(loginStatus.eventType,loginResultStr,appConfigStr))
    //处理成功的请求结果
    dsl.iAwaitLiveData?.value = loginStatus

}
