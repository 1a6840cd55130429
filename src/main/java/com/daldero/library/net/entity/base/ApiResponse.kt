/*
 * Response envelope with a data payload that may be null, plus a return code and message; unlike
 * the encrypt variants, it is not Serializable.
 */
package com.daldero.library.net.entity.base

data class ApiResponse<T : Any?>(
    /** 返回数据. */
    var data: T,
    /** 返回码. */
    var code: Int = 0,
    /** 消息描述. */
    var message: String = "",
)
