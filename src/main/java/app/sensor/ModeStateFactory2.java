package app.sensor;

/**
 * Creates a ConfiguredMode from its parameters; TripRecordingController receives one.
 */
public interface ModeStateFactory2 {
    ConfiguredMode create(ModeConfigParams params);
}
