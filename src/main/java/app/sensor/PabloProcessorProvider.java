/*
 * Dagger factory that builds a PabloPipeline from an event source, a config store and a recording
 * sink. These are resolved in that order on each get() call. The event source comes through a
 * DelegateFactory, whose delegate must be set before get() runs.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.DelegateFactory;
import javax.inject.Provider;
public final class PabloProcessorProvider implements Factory {
    public final DelegateFactory eventSourceBinding;
    public final Provider configSource;
    public final Provider sinkSource;

    public PabloProcessorProvider(DelegateFactory eventSourceBinding, Provider configSource, Provider sinkSource) {
        this.eventSourceBinding = eventSourceBinding;
        this.configSource = configSource;
        this.sinkSource = sinkSource;
    }

    @Override
    public final Object get() {
        EventFlowSource eventSource = (EventFlowSource) eventSourceBinding.get();
        SensorConfigStore configStore = (SensorConfigStore) configSource.get();
        RecordingSink sink = (RecordingSink) sinkSource.get();
        return new PabloPipeline(eventSource, configStore, sink);
    }
}
