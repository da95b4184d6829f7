package app.sensor;

/**
 * Supplies the current ConfigSnapshot; ConfigTupleBuilder and HeartbeatInfoProvider2 receive one.
 */
public interface ConfigProvider4 {
    RecordingConfiguration getProfile();
}
