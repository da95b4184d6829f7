package com.talvario.sdk.clog;

import java.io.IOException;

/**
 * Writes device log entries to the current file and rotates full files out for upload.
 */
public interface LogWriter {

    void finalizeRotation();

    LogFormat getFormat();

    boolean isFileFull();

    void flush() throws IOException;

    void rotate() throws IOException;

    void write(LogEntry entry);

    default void write2(LogEntry entry) {
        write(entry);
    }
}
