package app.sensor;

/**
 * Supplies the current RecordingConfiguration; ConfigTupleBuilder and HeartbeatInfoProvider2 receive one.
 */
public interface RecordingConfigurationProvider {
    RecordingConfiguration getProfile();
}
