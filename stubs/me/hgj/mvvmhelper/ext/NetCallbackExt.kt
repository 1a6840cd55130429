// Stand-in for MvvmHelper (not served): the request DSL that runs a suspend request in a ViewModel.
package me.hgj.mvvmhelper.ext

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.base.BaseViewModel
import me.hgj.mvvmhelper.base.appContext

class HttpRequestDsl {
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var onError: ((Throwable) -> Unit)? = null
}

class HttpRequestCallBackDsl<T> {
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var onError: ((Throwable) -> Unit)? = null
    /** The LiveData that the request posts its result to; handed back to the caller. */
    var iAwaitLiveData: MutableLiveData<T>? = null
}

/** Runs the request; a failure goes to onError, or when there is none its message shows as a toast. */
fun BaseViewModel.rxHttpRequest(requestDslClass: HttpRequestDsl.() -> Unit): Job {
    val dsl = HttpRequestDsl().apply(requestDslClass)
    return viewModelScope.launch {
        runRequest(dsl.onRequest, dsl.onError)
    }
}

/** Runs the request and hands back the LiveData that it posts its result to. */
fun <T> BaseViewModel.rxHttpRequestCallBack(requestDslClass: HttpRequestCallBackDsl<T>.() -> Unit): MutableLiveData<T>? {
    val dsl = HttpRequestCallBackDsl<T>().apply { iAwaitLiveData = MutableLiveData() }.apply(requestDslClass)
    viewModelScope.launch {
        runRequest(dsl.onRequest, dsl.onError)
    }
    return dsl.iAwaitLiveData
}

private suspend fun CoroutineScope.runRequest(
    request: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)?,
) {
    try {
        request()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError?.invoke(e) ?: run {
            Log.w("rxHttpRequest", e.msg, e)
            Toast.makeText(appContext, e.msg, Toast.LENGTH_SHORT).show()
        }
    }
}
