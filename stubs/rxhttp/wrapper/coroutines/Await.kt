// Stand-in for RxHttp (not served): something that gives one result when awaited.
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
