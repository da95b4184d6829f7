/*
 * Derives a RecordingConfigurationProvider and a DataListener from one ConfigHolder.
 */
package app.sensor;

public interface ConfigHolderBindings {
    RecordingConfigurationProvider createRecordingConfigurationProvider(ConfigHolder configHolder);
    DataListener createDataListener(ConfigHolder configHolder);
}
