package rxhttp.wrapper.param

import rxhttp.toAwait
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.CallAwait
import stream.StreamListener
import stream.StreamParser

/** The await that RxHttp generates for the app's [StreamParser]. */
fun CallFactory.toAwaitStream(listener: StreamListener): CallAwait<String> = toAwait(StreamParser(listener))
