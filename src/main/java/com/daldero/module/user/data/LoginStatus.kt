package com.daldero.module.user.data

/** The ways a login state changes; [eventType] travels in [LoginEventData]. */
enum class LoginStatus(val eventType: Int) {
    PHONE_LOGIN(1),
    WECHAT_LOGIN(2),
    HUAWEI_LOGIN(3),
    USER_LOGOFF(4),
    USER_LOGOUT(5)
}
