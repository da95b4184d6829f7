/*
 * Reports a duration in milliseconds and whether that time has passed.
 */
package app.sensor;

public interface Timing {
    long getDurationMillis();
    boolean isElapsed();
}
