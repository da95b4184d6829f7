/*
 * Abstracts a location reading: coordinates, time and accuracy figures, optional altitude, speed
 * and bearing values each with a has-check, and distance to another fix.
 */
package app.sensor;

public interface LocationFix {
    float distanceTo(LocationFix other);
    long getTime();
    /**
     * setTime is the only mutator, so a fix's timestamp can be rewritten after creation.
     */
    void setTime(long value);
    boolean hasSpeed();
    double getAltitude();
    boolean hasAltitude();
    double getLatitude();
    double getLongitude();
    float getBearing();
    boolean hasBearing();
    float getSpeed();
    float getAccuracy();
    float getVerticalAccuracy();
    boolean isMock();
    String getProvider();
    boolean hasVerticalAccuracy();
    boolean hasAccuracy();
    long getElapsedRealtimeNanos();
    float getBearingAccuracy();
    boolean hasBearingAccuracy();
    float getSpeedAccuracy();
    boolean hasSpeedAccuracy();
}
