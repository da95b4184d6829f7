/*
 * Provider whose get() picks an object by the id fixed at construction: 0 yields
 * getDeviceEventsManager2(), any other id yields sharedAnomalyChecker().
 */
package com.talvario.sdk;

public final class ConfigFactory implements javax.inject.Provider {
    public final int id;

    public ConfigFactory(int i) {
        this.id = i;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return AppConfiguration.getDeviceEventsManager2();
            default:
                return ImpactManagerAccessorImpl.sharedAnomalyChecker();
        }
    }
}
