/*
 * Converts activity recognition results in both directions between the recorded playback model and
 * the in-app sample type.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData;

public interface ActivityRecognitionResultMapper {
   ActivityRecognitionSample fromRecorded(RecordedActivityRecognitionResultData recorded);

   RecordedActivityRecognitionResultData toRecorded(ActivityRecognitionSample sample);
}
