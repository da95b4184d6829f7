/*
 * Supplies FgsControllerImpl objects to Dagger from three providers: the SDK configuration, the
 * InternalFgsManager and the Dispatchers. The providers are kept as given and read only inside
 * get(). That method resolves all three in constructor order and forwards them through
 * newInstance, so every call builds a new controller from whatever the providers return at that
 * moment.
 */
package com.talvario.mobilesdk.fgs.internal.controller;

import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers;
import com.talvario.mobilesdk.fgs.internal.InternalFgsManager;
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class FgsControllerImpl_Factory implements Factory<FgsControllerImpl> {
    private final Provider<Dispatchers> dispatchersProvider;
    private final Provider<InternalFgsManager> internalFgsManagerProvider;
    private final Provider<CmtFgsSdkConfiguration> sdkConfigurationProvider;

    /**
     * Parameters arrive in constructor order (configuration, manager, dispatchers), which differs
     * from the alphabetical field order above; get() and newInstance follow this constructor
     * order.
     */
    public FgsControllerImpl_Factory(Provider<CmtFgsSdkConfiguration> sdkConfigurationProvider, Provider<InternalFgsManager> internalFgsManagerProvider, Provider<Dispatchers> dispatchersProvider) {
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.internalFgsManagerProvider = internalFgsManagerProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static FgsControllerImpl_Factory create(Provider<CmtFgsSdkConfiguration> sdkConfigurationProvider, Provider<InternalFgsManager> internalFgsManagerProvider, Provider<Dispatchers> dispatchersProvider) {
        return new FgsControllerImpl_Factory(sdkConfigurationProvider, internalFgsManagerProvider, dispatchersProvider);
    }

    /**
     * Static path for callers that already hold the three dependencies, bypassing the providers;
     * get() also builds through here.
     */
    public static FgsControllerImpl newInstance(CmtFgsSdkConfiguration cmtFgsSdkConfiguration, InternalFgsManager internalFgsManager, Dispatchers dispatchers) {
        return new FgsControllerImpl(cmtFgsSdkConfiguration, internalFgsManager, dispatchers);
    }

    @Override
    public FgsControllerImpl get() {
        return newInstance(this.sdkConfigurationProvider.get(), this.internalFgsManagerProvider.get(), this.dispatchersProvider.get());
    }
}
