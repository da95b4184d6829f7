/*
 * Converts both ways between LocationFix and RecordedLocationData. The forward direction also
 * takes a RecordedLocationStream.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationStream;

public interface RecordedLocationMapper4 {
    RecordedLocationData toRecordedLocation(LocationFix locationFix, RecordedLocationStream recordedLocationStream);

    LocationFix toLocationData(RecordedLocationData recordedLocationData);
}
