package app.trace;

/**
 * Trace监听器: registered with TraceService.addListener and dropped with removeListener.
 */
public interface TraceListener {
}
