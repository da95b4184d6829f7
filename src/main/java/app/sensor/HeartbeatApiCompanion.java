package app.sensor;

/**
 * Companion of {@link HeartbeatApi}; the path constant lives on the interface itself.
 */
public final class HeartbeatApiCompanion {
    public static final HeartbeatApiCompanion INSTANCE = new HeartbeatApiCompanion();

    private HeartbeatApiCompanion() {
    }
}
