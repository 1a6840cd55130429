/*
 * Read-only view of a named trace with start time, end time and duration.
 */
package app.trace;

/**
 * Trace数据实体接口
 */
public interface Trace {

    long getStartTime();

    long getEndTime();

    long getDuration();

    String getName();
}
