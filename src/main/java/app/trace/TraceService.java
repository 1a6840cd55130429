package app.trace;

import com.google.android.gms.tasks.Task;

/**
 * Trace服务接口
 * 提供获取追踪数据、监听器管理和用户标识获取
 */
public interface TraceService {

    /**
     * Both fetch methods have the same signatures as TraceSource, including the boolean parameter
     * named uid.
     */
    Task<Trace> fetchTrace(boolean uid);

    Task<Trace> fetchLatestTrace();

    /**
     * 添加追踪监听器
     *
     * @param listener 追踪监听器实例
     */
    void addListener(TraceListener listener);

    /**
     * 移除追踪监听器
     *
     * @param listener 追踪监听器实例
     */
    void removeListener(TraceListener listener);

    String getUid();
}
