package com.talvario.sdk.clog;

import com.talvario.sdk.internal.types.EventSource;

/**
 * One device log entry: when and by whom it was logged, its level, tag and message, and the
 * optional event, extras, calling stack and throwable.
 */
public class LogEntry {
    public final long ts;
    public final Long userId;
    public final long threadId;
    public final CLogLevel level;
    public final String tag;
    public final String msg;
    public final EventSource eventSource;
    public final String extras;
    public final StackTraceElement[] stackElements;
    public final Throwable throwable;

    public LogEntry(long ts, Long userId, long threadId, CLogLevel level, String tag, String msg,
                    EventSource eventSource, String extras, StackTraceElement[] stackElements, Throwable throwable) {
        this.ts = ts;
        this.userId = userId;
        this.threadId = threadId;
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.eventSource = eventSource;
        this.extras = extras;
        this.stackElements = stackElements;
        this.throwable = throwable;
    }
}
