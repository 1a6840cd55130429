// Stand-in for MvvmHelper (not served): the message and code that a request failure shows.
package me.hgj.mvvmhelper.ext

import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** The server's code for a failed envelope, the HTTP status for a failed response, else -1. */
val Throwable.code: Int
    get() = when (this) {
        is ParseException -> errorCode.toIntOrNull() ?: -1
        is HttpStatusCodeException -> statusCode
        else -> -1
    }

/** The server's message for a failed envelope, else the failure's own text. */
val Throwable.msg: String
    get() = when (this) {
        is ParseException -> message ?: errorCode
        is UnknownHostException, is ConnectException -> "Network unavailable"
        is SocketTimeoutException -> "Request timed out"
        else -> message ?: javaClass.simpleName
    }
