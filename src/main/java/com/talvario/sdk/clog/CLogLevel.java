package com.talvario.sdk.clog;

/**
 * Severity of a log entry, lowest first.
 */
public enum CLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
