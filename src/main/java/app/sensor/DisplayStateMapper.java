/*
 * Converts a DisplayState to its recorded form and back again.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData;

public interface DisplayStateMapper {

    RecordedDisplayStateData toRecorded(DisplayState state);

    DisplayState fromRecorded(RecordedDisplayStateData recordedData);
}
