/*
 * Logs in with a phone number and a verification code as one suspend sequence. It posts the
 * credentials, parses the returned string into a LoginUserModel and stores its sessionId. It then
 * fetches the app config, broadcasts a LoginEventData and records the status. A failing await
 * throws and stops the chain, so no later step runs.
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
 * 手机号验证码登录：保存sessionid、获取配置后发送登录事件
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun loginMobileCodeRequest(
    phone: String,
    smsCode: String,
    loginStatus: LoginStatus,
    dsl: HttpRequestCallBackDsl<LoginStatus>
) {
    //执行请求网络
    val map = mapOf(Pair("mobile", phone),Pair("verifyCode",smsCode))
    // Both fields are packed into mapStr before being added to the encrypted JSON body.
    val mapStr = map.toJsonStr()
    // The body is parsed as a plain String so the raw login JSON can be forwarded unchanged in the
    // event below.
    val loginResultStr = RxHttp.postEncryptJson("api/user/loginByMobile").addAll(mapStr)
        .toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await()
    val loginUserModel = gson.fromJson(loginResultStr, LoginUserModel::class.java)
    // The session id is saved before getConfig is sent, so it is already in UserStorage when that
    // request runs.
    UserStorage.put("sessionid", loginUserModel.sessionId)
    val appConfigStr = RxHttp.postEncryptJson("api/app/getConfig")
        .toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await()
    // The event carries the raw login and config strings rather than the parsed model. The
    // status's eventType tells listeners which login method produced it.
    LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java).post(LoginEventData(loginStatus.eventType,loginResultStr,appConfigStr))
    //处理成功的请求结果
    dsl.iAwaitLiveData?.value = loginStatus

}
