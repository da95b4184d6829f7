package app.sensor;

import di.DependencyFactory;
import inject.InstanceProvider;

public final class RecordingProvider implements DependencyFactory {
    public final InstanceProvider distinctTransformProvider;
    public final InstanceProvider powerManagerShellWrapperProvider;

    public RecordingProvider(InstanceProvider distinctTransformProvider, InstanceProvider powerManagerShellWrapperProvider) {
        this.distinctTransformProvider = distinctTransformProvider;
        this.powerManagerShellWrapperProvider = powerManagerShellWrapperProvider;
    }

    @Override
    public final Object get() {
        // Every call builds a new MagnetometerCollector. Its InitialValue is built fresh with 21
        // each time rather than taken from a provider.
        return new MagnetometerCollector((FlowFactory) this.distinctTransformProvider.get(), new InitialValue(21), (TimeProvider2) this.powerManagerShellWrapperProvider.get());
    }
}
