/*
 * The variant chooses what get() builds around a RecordedLocationMapper4 drawn from the provider.
 * Variant 0 yields an EventStreamRepository and any other value yields a GyroHandler.
 */
package app.sensor;

import gyro.GyroHandler;

public final class WrapperProvider implements dagger.internal.Factory {
    public final int variant;
    public final ServiceProvider2 provider;

    public WrapperProvider(ServiceProvider2 provider, int variant) {
        this.variant = variant;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The variant picks which wrapper is built around the mapper.
        switch (this.variant) {
            case 0:
                // The provider is resolved inside each branch, so each get() call resolves it
                // once, and a provider of the wrong type fails the cast.
                RecordedLocationMapper4 recordedLocationMapper = (RecordedLocationMapper4) this.provider.get();
                return new EventStreamRepository(recordedLocationMapper);
            default:
                RecordedLocationMapper4 recordedLocationMapper2 = (RecordedLocationMapper4) this.provider.get();
                return new GyroHandler(recordedLocationMapper2);
        }
    }
}
