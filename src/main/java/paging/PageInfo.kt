package paging

import java.io.Serializable

/** Paging details of a list response: the current page, the last page and the total count. */
data class PageInfo(
    private val currentPage: Int = 1,
    private val lastPage: Int = 1,
    private val totalCount: Int = 0,
) : Serializable {
    fun currentPage(): Int = currentPage

    fun lastPage(): Int = lastPage

    fun totalCount(): Int = totalCount
}
