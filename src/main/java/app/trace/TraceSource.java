package app.trace;

import com.google.android.gms.tasks.Task;

/**
 * Trace数据源接口
 */
public interface TraceSource {

    /**
     * Same fetch signatures as TraceService, and both return Task<Trace>.
     */
    Task<Trace> fetchTrace(boolean uid);

    Task<Trace> fetchLatestTrace();
}
