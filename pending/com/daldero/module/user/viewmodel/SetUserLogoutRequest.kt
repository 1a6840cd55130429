package com.daldero.module.user.viewmodel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.data.LoginUserModel
import app.data.UserStorage
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import me.hgj.mvvmhelper.ext.HttpRequestCallBackDsl
import me.hgj.mvvmhelper.ext.d
import me.hgj.mvvmhelper.ext.q
import parser.TypeResultParser
import rxhttp.n
import rxhttp.wrapper.param.w_2

/**
 * Logs out, logs in again with the user token, loads the config and then
 * announces the new login state.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun setUserLogoutRequest(isCloseAccount: Int, status: LoginStatus, dsl: HttpRequestCallBackDsl<LoginStatus>){
    // The close-account flag goes out as a JSON body built from this one-entry map.
    val jsonStr = q(mapOf("isCloseAccount" to isCloseAccount))
    n(w_2.L0("api/user/logout").G1(jsonStr), TypeResultParser<String>(typeOf<String>().javaType)).b().apply {
       //清理登入sessionid
        UserStorage.put("sessionid", "")
        // The token login is sent with no parameters.
        val map = mutableMapOf<String, Any>()
       // The empty session id is stored before this login, and the id from its response then
       // replaces it.
       val json =  n(w_2.L0("api/user/loginByUserToken").H1(map), TypeResultParser<String>(typeOf<String>().javaType)).b().apply {
           val data = d().fromJson(this, LoginUserModel::class.java)
           UserStorage.put("sessionid", data.sessionId)
        }
        n(w_2.L0("api/app/getConfig"), TypeResultParser<String>(typeOf<String>().javaType)).b().apply {
            // The event carries the status value, the raw login response and the raw config
            // response.
            LiveEventBus.get("LoginEventData", LoginEventData::class.java).post(LoginEventData(status.eventType, json, this))
        }
    }
    //刷新登入信息
    delay(200)
    // The status is posted only when this call returns non-null, 200 ms after the event.
    dsl.a()?.apply {
        postValue(status)
    }
}
