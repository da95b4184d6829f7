/*
 * Collects sensor-engine data items, hands each one to the Pablo engine where it has a matching
 * entry point, and forwards it on a channel. emit casts each value to BaseData and dispatches with
 * instanceof checks in a fixed order: activity recognition, downsampled, location, state,
 * infraction, state timeout, geofence, then anything else. The first matching check wins. Results
 * of the channel hand-off are logged under a per-type label. Only the state, state-timeout and
 * geofence paths can suspend, and only when the first hand-off returns a g_2. Every other path
 * completes with Unit at once.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DownSampled;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData;
import com.dratetec.recording.pablo.Pablo;

import kotlin.Unit;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class PabloDataSink implements FlowCollector {
    public final PabloCoordinator processor;
    public final kotlinx.coroutines.channels.SendChannel dataChannel;
    public final Pablo pablo;

    public PabloDataSink(PabloCoordinator processor, kotlinx.coroutines.channels.SendChannel dataChannel, Pablo pablo) {
        this.processor = processor;
        this.dataChannel = dataChannel;
        this.pablo = pablo;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value that is not a BaseData throws ClassCastException here.
        BaseData data = (BaseData) value;
        // Every send path casts this channel to ProducerScope, so it must be one or the send
        // throws ClassCastException.
        kotlinx.coroutines.channels.SendChannel channel = dataChannel;
        Unit done = Unit.INSTANCE;
        if (data instanceof ActivityRecognitionData) {
            ActivityRecognitionData activityData = (ActivityRecognitionData) data;
            Iterator iterator = activityData.getPredictions().iterator();
            // Each bucket starts as NaN, and a bucket that no prediction fills reaches
            // processActivity still as NaN.
            double other = Double.NaN;
            double automotive = Double.NaN;
            double biking = Double.NaN;
            double onFoot = Double.NaN;
            double stationary = Double.NaN;
            while (iterator.hasNext()) {
                ActivityRecognitionData.Predictions prediction = (ActivityRecognitionData.Predictions) iterator.next();
                double confidence = prediction.getConfidence();
                String activity = prediction.getActivity();
                // Switching on a null activity string throws NullPointerException. STATIONARY,
                // AUTOMOTIVE and BIKING overwrite their bucket, so with duplicates the last one
                // wins. For example, WALKING 0.3, RUNNING 0.6, AUTOMOTIVE 0.2 and two unknown
                // labels at 0.1 and 0.4 give onFoot 0.6, automotive 0.2, other 0.4, and NaN for
                // biking and stationary.
                switch (activity) {
                    case "RUNNING":
                        break;
                    case "ON_FOOT":
                        break;
                    case "STATIONARY":
                        stationary = confidence;
                        continue;
                    case "AUTOMOTIVE":
                        automotive = confidence;
                        continue;
                    case "WALKING":
                        break;
                    case "BIKING":
                        biking = confidence;
                        continue;
                    default:
                        // unrecognised activities keep the highest confidence among them
                        if (Double.isNaN(other)) {
                            other = confidence;
                            continue;
                        }
                        other = Math.max(other, confidence);
                        continue;
                }
                // running, walking and on-foot share the highest confidence among them
                if (Double.isNaN(onFoot)) {
                    onFoot = confidence;
                } else {
                    onFoot = Math.max(onFoot, confidence);
                }
            }
            // The activity timestamp is passed as is, while location, state and infraction times
            // below are divided by 1000.0.
            pablo.processActivity(activityData.getTimestamp(), automotive, biking, onFoot, stationary, other);
            ChannelLogging.logResult("PabloProcessor.processActivityRecognition",
                    ((kotlinx.coroutines.channels.ProducerScope) channel).d.l(activityData));
            return done;
        }
        if (data instanceof DownSampled) {
            ((DownSampled) data).downSample(pablo);
            return done;
        }
        if (data instanceof LocationData) {
            LocationData locationData = (LocationData) data;
            // Dividing by 1000.0 keeps fractions, so a time of 12345 is passed as 12.345.
            pablo.processGps(locationData.getTime() / 1000.0, locationData.getLatitude(), locationData.getLongitude(),
                    locationData.getSpeed(), locationData.getCourse(), locationData.getAccuracy(),
                    locationData.getAltitude());
            ChannelLogging.logSendResult(((kotlinx.coroutines.channels.ProducerScope) channel).d.l(locationData),
                    "PabloProcessor.processLocation");
            return done;
        }
        if (data instanceof StateData) {
            StateData stateData = (StateData) data;
            // Uses the same conversion as the location path, so 2500 becomes 2.5.
            pablo.processTrackingState(stateData.getTime() / 1000.0, stateData.getTrackingState());
            kotlinx.coroutines.channels.ProducerScope producer = (kotlinx.coroutines.channels.ProducerScope) channel;
            Object sendResult = producer.d.l(stateData);
            // a failed non-blocking send falls back to a suspending send
            if (sendResult instanceof kotlinx.coroutines.channels.g_2) {
                ChannelLogging.logResult("PabloProcessor.processStateData", sendResult);
                Object sent = producer.d.m(stateData, continuation);
                if (sent == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    // Suspension is handed back to the caller, which resumes this emit through the
                    // continuation.
                    return sent;
                }
            }
        } else {
            if (data instanceof InfractionData) {
                InfractionData infractionData = (InfractionData) data;
                // Uses the uptime reading rather than a wall-clock time, converted the same way,
                // so 2500 becomes 2.5.
                pablo.processInfraction(infractionData.getUpTimeMillis() / 1000.0, infractionData.getType(),
                        infractionData.getSensorId());
                ChannelLogging.logSendResult(((kotlinx.coroutines.channels.ProducerScope) channel).d.l(infractionData),
                        "PabloProcessor.processInfractionData");
                return done;
            }
            if (data instanceof StateTimeoutData) {
                // Timeout items are only forwarded on the channel and never passed to Pablo.
                StateTimeoutData timeoutData = (StateTimeoutData) data;
                kotlinx.coroutines.channels.ProducerScope producer = (kotlinx.coroutines.channels.ProducerScope) channel;
                Object sendResult = producer.d.l(timeoutData);
                if (sendResult instanceof kotlinx.coroutines.channels.g_2) {
                    ChannelLogging.logResult("PabloProcessor.processStateTimeoutData", sendResult);
                    Object sent = producer.d.m(timeoutData, continuation);
                    if (sent == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return sent;
                    }
                }
            } else {
                // Items that match none of the checked types skip Pablo and are only forwarded,
                // with the result logged under the runPablo label.
                if (!(data instanceof GeofenceData)) {
                    ChannelLogging.logSendResult(((kotlinx.coroutines.channels.ProducerScope) channel).d.l(data),
                            "PabloProcessor.runPablo");
                    return done;
                }
                // Geofence items are likewise forwarded without a Pablo call.
                GeofenceData geofenceData = (GeofenceData) data;
                kotlinx.coroutines.channels.ProducerScope producer = (kotlinx.coroutines.channels.ProducerScope) channel;
                Object sendResult = producer.d.l(geofenceData);
                if (sendResult instanceof kotlinx.coroutines.channels.g_2) {
                    ChannelLogging.logResult("PabloProcessor.processGeofenceData", sendResult);
                    Object sent = producer.d.m(geofenceData, continuation);
                    if (sent == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return sent;
                    }
                }
            }
        }
        return done;
    }
}
