/*
 * Serializable single-result response envelope holding a return code, a message and an encryptData
 * payload that may be null.
 */
package com.daldero.library.net.entity.base

import java.io.Serializable

data class ApiEncryptResponse<T : Any?>(
    /** 返回码. */
    var code: Int = 0,
    /** 返回数据. */
    var encryptData: T,
    /** 消息描述. */
    var message: String = "",
): Serializable
