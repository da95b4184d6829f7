/*
 * Converts geofencing events in both directions between the recorded playback model and
 * SensorConfigProvider2.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData;

public interface GeofenceEventMapper {
   SensorConfigProvider2 fromRecorded(RecordedGeofencingEventData recorded);

   RecordedGeofencingEventData toRecorded(SensorConfigProvider2 event);
}
