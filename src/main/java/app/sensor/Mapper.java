/*
 * Maps a cleaner to a recorder, and a timestamp store to a holder.
 */
package app.sensor;

public interface Mapper {
    StateRecorder mapRequest(SensorDataCleaner cleaner);
    NullableLongHolder mapResponse(PreferenceTimestampStore store);
}
