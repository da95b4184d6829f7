/*
 * Flow decorator whose kind, fixed at construction, picks how each downstream collector is wrapped
 * before upstream is collected. Kind 0 uses a HeartbeatCollector, and any other kind uses a
 * TelephoneTupleMapper. Both are given the same trigger flow. Only kind 0 versus non-zero matters,
 * and nothing runs until collect is called.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrottledFlow implements Flow {

    public final int kind;

    public final Flow upstream;

    public final HeartbeatTriggerFlow trigger;

    public ThrottledFlow(Flow flow, HeartbeatTriggerFlow heartbeatTriggerFlow, int kind) {
        this.kind = kind;
        this.upstream = flow;
        this.trigger = heartbeatTriggerFlow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Both branches wrap the downstream collector together with trigger and then collect
        // upstream. The suspended marker passes through; any other result becomes Unit.
        switch (this.kind) {
            case 0:
                // A new wrapper is built for every collect call, so separate collections each get
                // their own wrapper instance.
                HeartbeatCollector heartbeatCollector = new HeartbeatCollector(collector, this.trigger);
                Object result = this.upstream.collect(heartbeatCollector, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            default:
                // Used for every non-zero kind, not just 1.
                TelephoneTupleMapper mapper = new TelephoneTupleMapper(collector, this.trigger);
                Object mappedResult = this.upstream.collect(mapper, continuation);
                if (mappedResult != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    mappedResult = Unit.INSTANCE;
                }
                return mappedResult;
        }
    }
}
