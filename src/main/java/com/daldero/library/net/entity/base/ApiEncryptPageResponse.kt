/*
 * Serializable paged response envelope carrying a return code, a message, a list of items and a
 * PageInfo, which its helpers read.
 */
package com.daldero.library.net.entity.base

import paging.PageInfo
import java.io.Serializable

data class ApiEncryptPageResponse<T: Any>(
    /** 返回码. */
    var code: Int = 0,
    /** 返回数据. */
    var encryptData: ArrayList<T>,
    /** 消息描述. */
    var message: String = "",
    /** 分页类. */
    val pageInfo: PageInfo,
): Serializable {
    /**
     * True whenever the current page differs from the last page; for example, page 2 of 5 gives
     * true and page 5 of 5 gives false.
     */
    fun hasMore(): Boolean {
        return pageInfo.currentPage() != pageInfo.lastPage()
    }

    fun isEmpty(): Boolean {
        return pageInfo.totalCount() == 0
    }

    fun isRefresh(): Boolean {
        return pageInfo.currentPage() == 1
    }
}
