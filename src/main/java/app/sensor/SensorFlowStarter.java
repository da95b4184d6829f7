package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * A task that collects the source's flow with the doze mode collector.
 */
public final class SensorFlowStarter implements TripStateSource {
    public final DozeStateSource flowSource;

    public SensorFlowStarter(DozeStateSource flowSource) {
        this.flowSource = flowSource;
    }

    @Override
    public Object run(Continuation continuation) {
        // Collection can suspend. In that case the suspension marker must be passed back
        // unchanged.
        Object result = this.flowSource.observe().collect(StateLogCollector.Companion.getDOZE_MODE_COLLECTOR(), continuation);
        kotlin.Unit r = kotlin.Unit.INSTANCE;
        // Otherwise collection has finished, and kotlin.Unit.INSTANCE is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : r;
    }
}
