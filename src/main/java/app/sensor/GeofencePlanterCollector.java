/*
 * Flow collector whose handling of each value depends on the mode fixed at construction. Both
 * modes act on the owning WakeupGeofencePlanter.
 */
package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class GeofencePlanterCollector implements kotlinx.coroutines.flow.FlowCollector {
    /** Mode 0 triggers a replant for each string; any other mode forwards locations to the event flow. */
    public final int mode;
    public final WakeupGeofencePlanter owner;

    public GeofencePlanterCollector(WakeupGeofencePlanter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0:
                String types = (String) value;
                // Runs synchronously, so this branch never suspends and always returns Unit.
                this.owner.triggerReplant();
                return kotlin.Unit.INSTANCE;
            default:
                LocationFix location = (LocationFix) value;
                Object emit = this.owner.eventFlow.emit(location, continuation);
                // Passes the suspension marker through so the caller suspends; any other result
                // from the event flow is reported as Unit.
                return emit != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : emit;
        }
    }
}
