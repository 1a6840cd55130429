package stream

/** Hears a streamed reply piece by piece; [isLast] marks the last piece. */
interface StreamListener {
    fun onResult(result: String, isLast: Boolean)
}
