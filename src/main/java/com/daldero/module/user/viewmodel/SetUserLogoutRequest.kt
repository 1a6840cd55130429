/*
 * Logs out and then logs straight back in with the user token. It posts the close-account flag to
 * the logout endpoint and clears the stored session id. It then re-logs in, stores the new session
 * id and fetches the app config. It broadcasts a login event that carries both raw responses.
 * After a 200 ms pause it posts the status to the DSL's live data, so observers of that live data
 * hear of it only after the bus event has gone out.
 */
package com.daldero.module.user.viewmodel

import com.jeremyliao.liveeventbus.LiveEventBus
import com.solvodor.deepchat.bot.StringCipher
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.data.LoginUserModel
import app.data.UserStorage
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import me.hgj.mvvmhelper.ext.HttpRequestCallBackDsl
import me.hgj.mvvmhelper.ext.gson
import me.hgj.mvvmhelper.ext.toJsonStr
import parser.TypeResultParser
import rxhttp.wrapper.param.RxHttp

/**
 * Logs out, logs in again with the user token, loads the config and then
 * announces the new login state.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun setUserLogoutRequest(isCloseAccount: Int, status: LoginStatus, dsl: HttpRequestCallBackDsl<LoginStatus>){
    val jsonStr = mapOf("isCloseAccount" to isCloseAccount).toJsonStr()
    RxHttp.postEncryptJson("api/user/logout").addAll(jsonStr).toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await().apply {
       //清理登入sessionid
        UserStorage.put("sessionid", "")
        val map = mutableMapOf<String, Any>()
       // apply returns its receiver, so json holds the raw re-login response string rather than
       // the parsed model, and that string is what the event carries.
       val json =  RxHttp.postEncryptJson("api/user/loginByUserToken").addAll(map).toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await().apply {
           val data = gson.fromJson(this, LoginUserModel::class.java)
           UserStorage.put("sessionid", data.sessionId)
        }
        RxHttp.postEncryptJson("api/app/getConfig").toAwait(TypeResultParser<String>(typeOf<String>().javaType)).await().apply {
            LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java).post(LoginEventData(status.eventType, json, this))
        }
    }
    //刷新登入信息
    delay(200)
    dsl.iAwaitLiveData?.apply {
        postValue(status)
    }
}
