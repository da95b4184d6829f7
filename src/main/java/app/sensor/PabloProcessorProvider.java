package app.sensor;

import di.Binding;
import di.DelegatingBinding;
import inject.Source;

public final class PabloProcessorProvider implements Binding {
    public final DelegatingBinding eventSourceBinding;
    public final Source configSource;
    public final Source sinkSource;

    public PabloProcessorProvider(DelegatingBinding eventSourceBinding, Source configSource, Source sinkSource) {
        this.eventSourceBinding = eventSourceBinding;
        this.configSource = configSource;
        this.sinkSource = sinkSource;
    }

    /**
     * Every get() resolves the event source, the config store and the sink, then builds a new
     * PabloPipeline from them.
     */
    @Override
    public final Object get() {
        EventFlowSource eventSource = (EventFlowSource) eventSourceBinding.get();
        SensorConfigStore configStore = (SensorConfigStore) configSource.get();
        RecordingSink sink = (RecordingSink) sinkSource.get();
        return new PabloPipeline(eventSource, configStore, sink);
    }
}
