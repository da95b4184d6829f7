/*
 * Wraps a downstream collector in one of twenty-four mapping collectors chosen by kind, then
 * collects the upstream flow into that wrapper. Kind, upstream and argument are fixed at
 * construction. The argument must have the type its branch casts it to, and several branches also
 * cast upstream to a narrower flow type, so a mismatched pairing fails with ClassCastException
 * only when collect runs. Every branch ends the same way: it passes the suspension marker back and
 * otherwise returns Unit.
 */
package app.sensor;

import app.alerts.AudioAlert;
import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Collects an upstream flow through a mapping collector selected by kind.
 */
public final class FlowMapper implements kotlinx.coroutines.flow.Flow {

    /**
     * Selects the branch in collect. Values 0 through 22 each pick a specific mapper, and any
     * other value, including negatives, falls to the default LocationTupleMapper branch.
     */
    public final int kind;

    /**
     * Source flow. Branches 0, 20 and default require a TransformingFlow3, branch 7 a
     * TransformingFlow, branch 11 an r0_2, and branches 8, 15, 18 and 19 an h_2; the rest accept
     * any Flow.
     */
    public final kotlinx.coroutines.flow.Flow upstream;

    /**
     * Dependency handed to the chosen mapper, with a required type that differs per branch, for
     * example an EventStreamRepository for 0, 17 and 20 or a List for 13.
     */
    public final Object argument;

    public FlowMapper(kotlinx.coroutines.flow.Flow upstream, Object argument, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        Object result;
        kotlinx.coroutines.flow.FlowCollector mapped;
        // Example: kind 13 wraps collector in a StringFilterCollector built from the List
        // argument, then a plain upstream collect drives it, while kind 24 or -1 takes the default
        // branch.
        switch (kind) {
            case 0:
                mapped = new RecordedLocationMapper(collector, (EventStreamRepository) argument);
                result = ((TransformingFlow3) upstream).collect(mapped, continuation);

                // Returning the suspension marker unchanged lets the coroutine machinery resume
                // the caller later. Any completed result is replaced by Unit, since collecting
                // yields no value of its own.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 1:
                mapped = new LocationUpdateMapper(collector, (LocationFlowProvider) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 2:
                mapped = new ProcessingCollector(collector, (SensorDataPipeline) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 3:
                mapped = new BatteryChangedFlow(collector, (PowerAwareStateFlowSource) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 4:
                mapped = new DeviceIdleMapper(collector, (DozeStateObserver) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 5:
                mapped = new PhoneCallStateMapper(collector, (PhoneSensorFlows) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 6:
                mapped = new ActivityTransitionEmitter(collector, (RecognitionSource) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 7:
                mapped = new SensorEventMapper(collector, (AudioAlert) argument);
                // Unlike most branches, this one requires upstream to be a TransformingFlow before
                // collecting.
                result = ((TransformingFlow) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 8:
                mapped = new AudioModeInfractionMapper(collector, (ThrottledConfigFlow) argument);
                result = ((kotlinx.coroutines.flow.internal.h_2) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 9:
                mapped = new SignificantMotionMapper(collector, (SensorCollector2) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 10:
                mapped = new ActivityTupleCollector(collector, (RecognitionRateLimiter) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 11:
                mapped = new ImpactDataFilter(collector, (SensorEngine2) argument);
                // Requires upstream to be an r0_2 before collecting.
                result = ((kotlinx.coroutines.flow.r0_2) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 12:
                mapped = new AudioTupleMapper(collector, (AudioFlowTimeoutSource) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 13:
                mapped = new StringFilterCollector(collector, (List) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 14:
                mapped = new AndroidAutoConnectedMapper(collector, (BatteryFlowSource) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 15:
                mapped = new WifiInfoMapper(collector, (WifiInfoTupleCollector) argument);
                result = ((kotlinx.coroutines.flow.internal.h_2) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 16:
                mapped = new BooleanToIntCollector(collector, (DisplayStateFlowSource) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 17:
                mapped = new RecordedLocationMapper3(collector, (EventStreamRepository) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 18:
                mapped = new ScreenUnlockInfractionEmitter(collector, (DisplayStateFlowSource) argument);
                result = ((kotlinx.coroutines.flow.internal.h_2) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 19:
                mapped = new PhoneCallInfractionMapper(collector, (CrashSettingsDao) argument);
                result = ((kotlinx.coroutines.flow.internal.h_2) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 20:
                // Shares its argument and upstream types with branch 0 but wraps with a different
                // mapper, so swapping kind 0 and 20 changes the output without any cast failing.
                mapped = new RecordedLocationMapper2(collector, (EventStreamRepository) argument);
                result = ((TransformingFlow3) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 21:
                mapped = new TripSessionMapper(collector, (DrivingConfigFlow) argument);
                // The cast is to the field's own declared type, so this branch accepts any Flow,
                // like the unnarrowed branches.
                result = ((kotlinx.coroutines.flow.Flow) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            case 22:
                mapped = new ActivityRecognitionMapper(collector, (BatteryAwareRecognitionFlow) argument);
                result = upstream.collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;

            // Reached for every kind outside 0 to 22. It still requires a LocationTripSource
            // argument and a TransformingFlow3 upstream.
            default:
                mapped = new LocationTupleMapper(collector, (LocationTripSource) argument);
                result = ((TransformingFlow3) upstream).collect(mapped, continuation);

                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
    }
}
