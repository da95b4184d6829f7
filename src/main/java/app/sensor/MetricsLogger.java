/*
 * Offers three logging entry points: a TimedStringStore event, a plain message, and a message with
 * a timestamp.
 */
package app.sensor;

public interface MetricsLogger {

    void logEvent(TimedStringStore eventToLog);

    void logMessage(String logMessage);

    void logTimed(String message, long timestamp);
}
