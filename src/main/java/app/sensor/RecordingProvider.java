/*
 * Dagger Factory creating a new MagnetometerCollector on each get. It passes a FlowFactory from
 * the first provider, a new InitialValue(21), and a TimeProvider2 from the second provider.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordingProvider implements Factory {
    public final Provider distinctTransformProvider;
    public final Provider powerManagerShellWrapperProvider;

    public RecordingProvider(Provider distinctTransformProvider, Provider powerManagerShellWrapperProvider) {
        this.distinctTransformProvider = distinctTransformProvider;
        this.powerManagerShellWrapperProvider = powerManagerShellWrapperProvider;
    }

    @Override
    public final Object get() {
        // The provider stored as powerManagerShellWrapperProvider is cast to TimeProvider2.
        // Swapping the constructor arguments would fail at this cast.
        return new MagnetometerCollector((FlowFactory) this.distinctTransformProvider.get(), new InitialValue(21), (TimeProvider2) this.powerManagerShellWrapperProvider.get());
    }
}
