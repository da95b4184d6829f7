/*
 * When collected, this Flow subscribes to upstream through a collector that wraps the downstream
 * one together with a TripRecordingController. Mode 0 picks MappingFlowCollector and every other
 * value picks MappingFlowCollector2.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;

public final class TransformingFlow2 implements Flow {
    public final int mode;
    public final TripRecordingController transform;
    public final Flow upstream;

    public TransformingFlow2(Flow upstream, TripRecordingController transform, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        // The mode picks which collector wraps the downstream one.
        switch (mode) {
            case 0:
                MappingFlowCollector collector0 =
                        new MappingFlowCollector(collector, transform);
                Object result0 = upstream.collect(collector0, continuation);
                // COROUTINE_SUSPENDED must be passed back unchanged so the caller suspends until
                // upstream finishes; any other result is replaced by fc.r_2.a.
                return result0 == CoroutineSingletons.COROUTINE_SUSPENDED ? result0 : fc.r_2.a;
            // Negative and positive non-zero modes alike fall here.
            default:
                MappingFlowCollector2 collector2 =
                        new MappingFlowCollector2(collector, transform);
                Object result1 = upstream.collect(collector2, continuation);
                return result1 == CoroutineSingletons.COROUTINE_SUSPENDED ? result1 : fc.r_2.a;
        }
    }
}
