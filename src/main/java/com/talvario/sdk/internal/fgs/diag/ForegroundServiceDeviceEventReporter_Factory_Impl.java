/*
 * Adapts a ForegroundServiceDeviceEventReporter_Factory to the
 * ForegroundServiceDeviceEventReporter.Factory interface, so code holding the interface supplies
 * only a CmtFgsManager. Each static method wraps one new adapter in an InstanceFactory, whose get
 * returns that same adapter on every call. Calling create on the adapter defers to the delegate's
 * get, which builds a new reporter each time.
 */
package com.talvario.sdk.internal.fgs.diag;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;


public final class ForegroundServiceDeviceEventReporter_Factory_Impl implements ForegroundServiceDeviceEventReporter.Factory {
    private final ForegroundServiceDeviceEventReporter_Factory delegateFactory;

    public ForegroundServiceDeviceEventReporter_Factory_Impl(ForegroundServiceDeviceEventReporter_Factory foregroundServiceDeviceEventReporter_Factory) {
        this.delegateFactory = foregroundServiceDeviceEventReporter_Factory;
    }

    /**
     * Wraps the adapter exactly as the static create below does; only the declared Provider type
     * of the result differs.
     */
    public static dagger.internal.Provider<ForegroundServiceDeviceEventReporter.Factory> createFactoryProvider(ForegroundServiceDeviceEventReporter_Factory foregroundServiceDeviceEventReporter_Factory) {
        return InstanceFactory.create(new ForegroundServiceDeviceEventReporter_Factory_Impl(foregroundServiceDeviceEventReporter_Factory));
    }

    @Override // com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter.Factory
    public ForegroundServiceDeviceEventReporter create(CmtFgsManager cmtFgsManager) {
        // The constructor stores the delegate without a null check, so a null delegate fails only
        // here, with a NullPointerException.
        return this.delegateFactory.get(cmtFgsManager);
    }

    public static Provider<ForegroundServiceDeviceEventReporter.Factory> create(ForegroundServiceDeviceEventReporter_Factory foregroundServiceDeviceEventReporter_Factory) {
        return InstanceFactory.create(new ForegroundServiceDeviceEventReporter_Factory_Impl(foregroundServiceDeviceEventReporter_Factory));
    }
}
