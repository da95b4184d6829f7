package app.sensor;

/**
 * Supplies the current ConfigSnapshot; ConfigTupleBuilder and HeartbeatInfoProvider2 receive one.
 */
public interface RecordingConfigurationProvider {
    RecordingConfiguration getProfile();
}
