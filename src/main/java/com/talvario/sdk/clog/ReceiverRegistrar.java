package com.talvario.sdk.clog;

/**
 * Turns log entries into the lines of a device log file, and writes the lines that open and close
 * a file.
 */
interface ReceiverRegistrar {

    String format(LogEntry entry, DeviceInfo info, long logNumber);

    String formatSessionLine(String tag, LogEntry entry, boolean open, DeviceInfo info, long logNumber);
}
