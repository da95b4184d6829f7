/*
 * Declares time readings (elapsed, now, start, end), session and device id strings, and three
 * timestamp-based conversions.
 */
package app.sensor;

public interface TimeProvider2 {
    long getElapsed();

    long getNow();

    String getSessionId();

    int getIndex(long timestamp);

    long getEndTime();

    long getStartTime();

    int getOffset(long timestamp);

    String getDeviceId();

    long adjustToStart(long timestamp);
}
