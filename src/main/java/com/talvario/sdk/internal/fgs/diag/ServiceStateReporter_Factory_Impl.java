/*
 * Exposes ServiceStateReporter_Factory through the ServiceStateReporter.Factory interface, so
 * callers pass only a CmtFgsManager. Each static method wraps one new adapter in an
 * InstanceFactory. The adapter's create forwards to the delegate's get, which yields a new
 * reporter on every call.
 */
package com.talvario.sdk.internal.fgs.diag;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class ServiceStateReporter_Factory_Impl implements ServiceStateReporter.Factory {
    private final ServiceStateReporter_Factory delegateFactory;

    public ServiceStateReporter_Factory_Impl(ServiceStateReporter_Factory serviceStateReporter_Factory) {
        this.delegateFactory = serviceStateReporter_Factory;
    }

    /**
     * This is identical to the static create below except for the declared Provider type it
     * returns.
     */
    public static dagger.internal.Provider<ServiceStateReporter.Factory> createFactoryProvider(ServiceStateReporter_Factory serviceStateReporter_Factory) {
        return InstanceFactory.create(new ServiceStateReporter_Factory_Impl(serviceStateReporter_Factory));
    }

    @Override // com.talvario.sdk.internal.fgs.diag.ServiceStateReporter.Factory
    public ServiceStateReporter create(CmtFgsManager cmtFgsManager) {
        return this.delegateFactory.get(cmtFgsManager);
    }

    public static Provider<ServiceStateReporter.Factory> create(ServiceStateReporter_Factory serviceStateReporter_Factory) {
        return InstanceFactory.create(new ServiceStateReporter_Factory_Impl(serviceStateReporter_Factory));
    }
}
