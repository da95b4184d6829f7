/*
 * A Dagger factory that builds CrashManagerImpl from seven dependencies: a coroutine scope, the
 * SDK's crash settings, crash management, crash triage and roadside managers, the crash-assist
 * settings service, and a dispatcher provider. The seven providers are held as raw Provider
 * objects and are read only inside get(), so nothing is resolved when the factory is created.
 * create() and the constructor take the providers in the same order that newInstance() takes the
 * resolved values, and get() depends on that match.
 */
package com.talvario.drivewell.data.service;

import com.talvario.drivewell.common.util.DispatcherProvider;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class CrashManagerImpl_Factory implements Factory {
    private final Provider crashAssistSettingsServiceProvider;
    private final Provider crashManagerProvider;
    private final Provider crashSettingsManagerProvider;
    private final Provider crashTriageManagerProvider;
    private final Provider dispatcherProvider;
    private final Provider roadsideServiceManagerProvider;
    private final Provider scopeProvider;

    /**
     * The fields are declared in a different order from the parameters. The assignments go by
     * name, so only the parameter order matters to callers.
     */
    public CrashManagerImpl_Factory(Provider scopeProvider, Provider crashSettingsManagerProvider, Provider crashManagerProvider, Provider crashTriageManagerProvider, Provider roadsideServiceManagerProvider, Provider crashAssistSettingsServiceProvider, Provider dispatcherProvider) {
        this.scopeProvider = scopeProvider;
        this.crashSettingsManagerProvider = crashSettingsManagerProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.crashTriageManagerProvider = crashTriageManagerProvider;
        this.roadsideServiceManagerProvider = roadsideServiceManagerProvider;
        this.crashAssistSettingsServiceProvider = crashAssistSettingsServiceProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static CrashManagerImpl_Factory create(Provider scopeProvider, Provider crashSettingsManagerProvider, Provider crashManagerProvider, Provider crashTriageManagerProvider, Provider roadsideServiceManagerProvider, Provider crashAssistSettingsServiceProvider, Provider dispatcherProvider) {
        return new CrashManagerImpl_Factory(scopeProvider, crashSettingsManagerProvider, crashManagerProvider, crashTriageManagerProvider, roadsideServiceManagerProvider, crashAssistSettingsServiceProvider, dispatcherProvider);
    }

    /**
     * Builds the instance straight from values that are already resolved, bypassing the providers.
     * The crashManager argument is the SDK's crashmanagement CrashManager type, which is named in
     * full.
     */
    public static CrashManagerImpl newInstance(CoroutineScope coroutineScope, CrashSettingsManager crashSettingsManager, com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager crashManager, CrashTriageManager crashTriageManager, RoadsideServiceManager roadsideServiceManager, CrashAssistSettingsService crashAssistSettingsService, DispatcherProvider dispatcherProvider) {
        return new CrashManagerImpl(coroutineScope, crashSettingsManager, crashManager, crashTriageManager, roadsideServiceManager, crashAssistSettingsService, dispatcherProvider);
    }

    @Override
    public CrashManagerImpl get() {
        // Each call resolves all seven providers in parameter order and returns a new
        // CrashManagerImpl; this factory caches nothing. Because the providers are raw, each
        // result is cast here, so a provider that yields the wrong type throws ClassCastException
        // at this point.
        return newInstance((CoroutineScope) this.scopeProvider.get(), (CrashSettingsManager) this.crashSettingsManagerProvider.get(), (com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager) this.crashManagerProvider.get(), (CrashTriageManager) this.crashTriageManagerProvider.get(), (RoadsideServiceManager) this.roadsideServiceManagerProvider.get(), (CrashAssistSettingsService) this.crashAssistSettingsServiceProvider.get(), (DispatcherProvider) this.dispatcherProvider.get());
    }
}
