package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData;

/**
 * Maps between TriggerEvents and their recorded data representations for playback.
 */
public interface TriggerEventMapper {

    /**
     * Keep both directions in step, so that a recorded event maps back to an equivalent
     * TriggerEvent.
     */
    RecordedTriggerEventData toRecordedEvent(TriggerEvent tripEvent);

    TriggerEvent fromRecordedEvent(RecordedTriggerEventData recordedTriggerEventData);
}
