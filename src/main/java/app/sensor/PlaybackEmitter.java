/*
 * Routes recorded playback payloads back into live event streams. emitPayload checks the payload's
 * runtime type and emits it into the matching source's shared flow, so consumers reading through
 * the registry getters see replayed data as if it came from the sensors. Sensor and geofence
 * records are first converted by helpers held by their sources, and a phone record emits only its
 * integer phone state. The getters hand out these same source objects under the registry's
 * interface types.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData;

import kotlin.Unit;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PlaybackEmitter implements ComponentRegistry, PayloadPlayer {

    public final SharedSensorFlowSource triggerEmitter;

    public final ExtractedDataFlowFactory sensorEmitter;

    public final TimedSource eventSink;

    public final TripEventRelay activityEmitter;

    public final SharedEventBus phoneEmitter;

    public final EventStreamRepository locationEmitter;

    public final EventBuffer displayEmitter;

    public final GeofenceEventSource geofenceEmitter;

    /**
     * Each registry getter returns the source written in its body, and that pairing is what
     * callers receive regardless of the getter's name. For example, getTelemetry yields the
     * display buffer.
     */
    @Override
    public ScreenStateFlowSource getTelemetry() {
        return this.displayEmitter;
    }

    @Override
    public SensorDataRepository getGeofenceSource() {
        return this.locationEmitter;
    }

    @Override
    public TimedFlowSource getScheduler() {
        return this.phoneEmitter;
    }

    @Override
    public TimedFlowQuery getSettingsStore() {
        return this.activityEmitter;
    }

    @Override
    public TimedFlowSource2 getEventStore() {
        return this.eventSink;
    }

    @Override
    public StateFlowSource getUploader() {
        return this.triggerEmitter;
    }

    @Override
    public FlowFactory getSessionProvider() {
        return this.sensorEmitter;
    }

    @Override
    public GeofenceSource getRecorder() {
        return this.geofenceEmitter;
    }

    /**
     * Returns stateSource, the field declared just below, which the constructor sets.
     */
    @Override
    public LocationRequest2 getLocationSource() {
        return this.stateSource;
    }

    public final LocationFlowFactory stateSource;

    /**
     * Types are tested in the order written, and the first matching branch handles the payload.
     * Exactly one emit happens per recognised payload.
     */
    @Override
    public Object emitPayload(Payload payload, Continuation continuation) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        Object result;
        if (payload instanceof RecordedSensorData) {
            // Sensor records are converted by the sensor source's collector before emitting, so
            // the flow carries converted data rather than the recorded object.
            result = this.sensorEmitter.events.emit(this.sensorEmitter.collector.toSensorData((RecordedSensorData) payload), continuation);

        } else if (payload instanceof RecordedLocationData) {
            result = this.locationEmitter.sharedEvents.emit((RecordedLocationData) payload, continuation);
        } else if (payload instanceof RecordedActivityRecognitionResultData) {
           result = this.activityEmitter.flow.emit((RecordedActivityRecognitionResultData) payload, continuation);
        } else if (payload instanceof RecordedTriggerEventData) {
            result = this.triggerEmitter.flow.emit((RecordedTriggerEventData) payload, continuation);
        } else if (payload instanceof RecordedGeofencingEventData) {
           // Geofence records are passed through createGeofenceFlow on the geofence source's
           // location source, and that result is what gets emitted.
           result = this.geofenceEmitter.events.emit(this.geofenceEmitter.locationSource.createGeofenceFlow((RecordedGeofencingEventData) payload), continuation);

        } else if (payload instanceof RecordedPhoneData) {
            // Only the boxed phone-state integer is emitted, not the whole record.
            result = this.phoneEmitter.eventFlow.emit(Integer.valueOf(((RecordedPhoneData) payload).getPhoneState()), continuation);

        } else if (payload instanceof RecordedDisplayStateData) {
           result = this.displayEmitter.buffer.emit((RecordedDisplayStateData) payload, continuation);

        } else {
            // Unrecognised payloads, including null, which fails every instanceof test, are
            // dropped, and the call completes at once.
            result = Unit.INSTANCE;
        }

        // Only the suspension marker is passed through. Any other emit result becomes INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * Parameters arrive in a different order from the field declarations, with stateSource and
     * eventSink last; each is stored in the field of the same name.
     */
    public PlaybackEmitter(ExtractedDataFlowFactory sensorEmitter, EventStreamRepository locationEmitter, TripEventRelay activityEmitter, SharedSensorFlowSource triggerEmitter, GeofenceEventSource geofenceEmitter, SharedEventBus phoneEmitter, EventBuffer displayEmitter, TimedSource eventSink, LocationFlowFactory stateSource) {
        this.sensorEmitter = sensorEmitter;
        this.locationEmitter = locationEmitter;
        this.activityEmitter = activityEmitter;
        this.triggerEmitter = triggerEmitter;
        this.geofenceEmitter = geofenceEmitter;
        this.phoneEmitter = phoneEmitter;
        this.displayEmitter = displayEmitter;
        this.stateSource = stateSource;
        this.eventSink = eventSink;
    }
}
