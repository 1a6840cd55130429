package app.trace;

import p6.k;

/**
 * Trace数据源接口
 */
public interface TraceSource {

    /**
     * Same fetch signatures as TraceService, and both return k<Trace>.
     */
    k<Trace> fetchTrace(boolean uid);

    k<Trace> fetchLatestTrace();
}
