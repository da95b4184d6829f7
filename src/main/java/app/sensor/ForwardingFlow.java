/*
 * Flow that wraps an upstream flow and, when collected, routes upstream values through one of two
 * collector classes, both bound to the same target. The variant given at construction picks
 * ForwardingCollector for 0 and ForwardingCollector2 for any other value. Each collect call builds
 * a new wrapping collector and collects the upstream again, so nothing is shared between
 * collections.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ForwardingFlow implements kotlinx.coroutines.flow.Flow {
    public final int variant;
    public final ForwardingTarget target;
    public final kotlinx.coroutines.flow.Flow upstream;

    public ForwardingFlow(kotlinx.coroutines.flow.Flow flow, ForwardingTarget forwardingTarget, int i) {
        this.variant = i;
        this.upstream = flow;
        this.target = forwardingTarget;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation) {
        // Any variant other than 0, including negative values, takes the default branch.
        switch (this.variant) {
            case 0:
                ForwardingCollector collector = new ForwardingCollector(flowCollector, this.target);
                Object objCollect = this.upstream.collect(collector, continuation);
                // COROUTINE_SUSPENDED must be passed back unchanged so the caller suspends. Only a
                // finished collect returns kotlin.Unit.INSTANCE.
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : kotlin.Unit.INSTANCE;
            default:
                ForwardingCollector2 collector2 = new ForwardingCollector2(flowCollector, this.target);
                Object objCollect2 = this.upstream.collect(collector2, continuation);
                return objCollect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect2 : kotlin.Unit.INSTANCE;
        }
    }
}
