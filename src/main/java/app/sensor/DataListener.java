/*
 * Callback that receives a RecordingConfiguration through onData.
 */
package app.sensor;

public interface DataListener {
    void onData(RecordingConfiguration recordingConfiguration);
}
