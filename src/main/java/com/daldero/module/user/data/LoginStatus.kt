package com.daldero.module.user.data

/** How the user got (or left) the login state; [eventType] goes out with the login event. */
enum class LoginStatus(val eventType: Int) {
    PHONE_LOGIN(1),
    WECHAT_LOGIN(2),
    HUAWEI_LOGIN(3),
    USER_LOGOUT(4),
    USER_LOGOFF(5),
}
