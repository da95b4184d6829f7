/*
 * Tracking mode values -1, 0 and 1, a shared NoOpHolder, and the current-mode getter.
 */
package app.sensor;

public interface TrackingConstants {
    public static final int MODE_ACTIVE = 1;

    public static final int MODE_IDLE = 0;

    public static final int MODE_INVALID = -1;

    public static final NoOpHolder NO_OP_HOLDER = NoOpHolder.INSTANCE;

    int getTrackingMode();
}
