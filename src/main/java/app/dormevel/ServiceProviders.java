package app.dormevel;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Provider helper for AppComponent, its only user (moved here from GeneralUtils).
 */
public final class ServiceProviders {
    private ServiceProviders() {
    }

    /**
     * Wraps the indexed provider so that its service is built once, on the first get().
     */
    public static Provider toProvider(IndexedServiceProvider indexedServiceProvider) {
        return DoubleCheck.provider(Providers.asDaggerProvider(indexedServiceProvider));
    }
}
