/*
 * A Flow that passes upstream items through a filtering collector. Each collect call wraps the
 * downstream collector in a new FilteringCollector that is given the same FilterState, filter and
 * settings. Because of this, the state object is shared by every collection of this flow, not
 * created fresh each time.
 */
package app.sensor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
    public final Flow upstream;
    public final SensorSettings settings;
    public final FlowFilter filter;
    public final FilterState state;

    public FilteredFlow(Flow upstream, SensorSettings settings, FlowFilter filter, FilterState state) {
        this.upstream = upstream;
        this.settings = settings;
        this.filter = filter;
        this.state = state;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The wrapper sits between upstream and the caller's collector, so upstream emits into it,
        // never directly downstream.
        FilteringCollector filteringCollector = new FilteringCollector(state, filter, settings, collector);
        Object result = upstream.collect(filteringCollector, continuation);
        // Suspension is passed through, and a collection that finishes without suspending
        // completes with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
