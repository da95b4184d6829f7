/*
 * Builds ForegroundServiceDeviceEventReporter instances by pairing a DeviceEventsManagerInterface
 * drawn from a Provider with a CmtFgsManager that the caller passes at build time.
 * ForegroundServiceDeviceEventReporter_Factory_Impl forwards its interface create call to get
 * here.
 */
package com.talvario.sdk.internal.fgs.diag;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;

import javax.inject.Provider;

public final class ForegroundServiceDeviceEventReporter_Factory {
    /**
     * The provider is read again on each get call, so reporters share one manager only if this
     * Provider returns the same object each time.
     */
    private final Provider<DeviceEventsManagerInterface> demiProvider;

    public ForegroundServiceDeviceEventReporter_Factory(Provider<DeviceEventsManagerInterface> provider) {
        this.demiProvider = provider;
    }

    public static ForegroundServiceDeviceEventReporter_Factory create(Provider<DeviceEventsManagerInterface> provider) {
        return new ForegroundServiceDeviceEventReporter_Factory(provider);
    }

    public static ForegroundServiceDeviceEventReporter newInstance(DeviceEventsManagerInterface deviceEventsManagerInterface, CmtFgsManager cmtFgsManager) {
        return new ForegroundServiceDeviceEventReporter(deviceEventsManagerInterface, cmtFgsManager);
    }

    public ForegroundServiceDeviceEventReporter get(CmtFgsManager cmtFgsManager) {
        // The arguments pass to newInstance in the constructor's order: the provided manager
        // first, then the caller's CmtFgsManager.
        return newInstance(this.demiProvider.get(), cmtFgsManager);
    }
}
