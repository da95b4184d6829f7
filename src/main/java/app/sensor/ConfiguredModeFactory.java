/*
 * Creates a ConfiguredMode from the ModeConfigParams it is given.
 */
package app.sensor;

public interface ConfiguredModeFactory {
    ConfiguredMode create(ModeConfigParams params);
}
