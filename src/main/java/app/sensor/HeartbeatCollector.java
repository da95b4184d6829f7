/*
 * Flow collector that receives HeartbeatTrigger values. Each trigger goes to
 * HeartbeatCollector2.collect, or, when heartbeat collection is switched off, only a debug message
 * is logged.
 */
package app.sensor;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class HeartbeatCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final HeartbeatCollector2 heartbeat;
    public final kotlinx.coroutines.CoroutineScope scope;

    public HeartbeatCollector(HeartbeatCollector2 heartbeat, kotlinx.coroutines.CoroutineScope scope) {
        this.heartbeat = heartbeat;
        this.scope = scope;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        HeartbeatTrigger trigger = (HeartbeatTrigger) value;
        Object result;
        HeartbeatCollector2 heartbeatCollector2 = this.heartbeat;
        // The flag is read once per emitted value, so toggling it affects the next trigger, not
        // one already being collected.
        boolean enabled = heartbeatCollector2.enabled;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (enabled) {
            result = HeartbeatCollector2.collect(heartbeatCollector2, trigger, continuation);
            // Returns the suspension marker so the coroutine resumes later; a completed collect
            // falls through to return Unit.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        } else {
            Map metadata = kotlin.collections.MapsKt.emptyMap();
            SharedLogger analyticsLogger = SharedLogger.INSTANCE;
            // The log tag is derived from the scope this collector was created with.
            String tag = SensorUtils2.simpleNameOf(this.scope, analyticsLogger);
            analyticsLogger.loggers.debug(tag, "Heartbeat collection is off, not creating heartbeat", metadata, null);
        }
        return unit;
    }
}
