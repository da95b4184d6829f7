package com.talvario.sdk.clog;

/**
 * How device log lines are written: plain text or one JSON object a line.
 */
public enum LogFormat {
    RAW,
    JSON
}
