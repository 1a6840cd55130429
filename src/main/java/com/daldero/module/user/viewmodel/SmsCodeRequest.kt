/*
 * Requests an SMS verification code for a phone number and passes the server's string response
 * back through the dsl. No session, event or config step is involved.
 */
package com.daldero.module.user.viewmodel

import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.toJsonStr
import me.hgj.mvvmhelper.ext.HttpRequestCallBackDsl
import parser.TypeResultParser
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 请求发送短信验证码
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun smsCodeRequest(phoneStr: String, dsl: HttpRequestCallBackDsl<String>) {
    //执行请求网络
    val map = mapOf(Pair("mobile", phoneStr))
    val mapStr = map.toJsonStr()
    // The response is passed on as a plain String through postValue, while the login flows assign
    // value.
    val smsCode = RxHttp.postEncryptJson("api/user/getVerifyCode").addAll(mapStr)
        .toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await()
    //处理成功的请求结果
    dsl.iAwaitLiveData?.postValue(smsCode)

}
