/*
 * Turns eight Provider values into a NonStartManagerImpl for dependency injection. create or the
 * constructor stores the providers, get() resolves each one and casts it to its constructor type,
 * and newInstance performs the construction. The providers are raw, so a type mismatch is found
 * only when get() runs, not when the factory is built.
 */
package com.talvario.sdk.internal.nonstart;

import android.content.Context;

import com.talvario.sdk.UserManager;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.countrymonitor.CountryMonitor;
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;
import com.talvario.sdk.internal.util.LocationEnv;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds NonStartManagerImpl from eight injected Provider values. Every get() call constructs a new
 * instance from whatever each Provider returns at that moment.
 */
public final class NonStartManagerImpl_Factory implements Factory {
    private final Provider batteryMonitorProvider;
    private final Provider configurationProvider;
    private final Provider countryMonitorProvider;
    private final Provider contextProvider;
    private final Provider btPersistentScanStateProvider;
    private final Provider locationEnvProvider;
    private final Provider standbyModeManagerProvider;
    private final Provider userManagerProvider;

    /**
     * Parameters are positional and differ from the field declaration order: provider is the
     * Context, provider2 the battery monitor, provider3 the standby mode manager, provider4
     * LocationEnv, provider5 CountryMonitor, provider6 BtPersistentScanState, provider7
     * Configuration and provider8 UserManager. A provider in the wrong slot fails with a
     * ClassCastException in get().
     */
    public NonStartManagerImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        this.contextProvider = provider;
        this.batteryMonitorProvider = provider2;
        this.standbyModeManagerProvider = provider3;
        this.locationEnvProvider = provider4;
        this.countryMonitorProvider = provider5;
        this.btPersistentScanStateProvider = provider6;
        this.configurationProvider = provider7;
        this.userManagerProvider = provider8;
    }

    @Override
    public NonStartManagerImpl get() {
        // Calls the providers in constructor order, Context first and UserManager last, so any
        // side effects of the providers happen in that order.
        return newInstance((Context) this.contextProvider.get(), (BatteryMonitorInterface) this.batteryMonitorProvider.get(), (StandbyModeManagerInterface) this.standbyModeManagerProvider.get(), (LocationEnv) this.locationEnvProvider.get(), (CountryMonitor) this.countryMonitorProvider.get(), (BtPersistentScanState) this.btPersistentScanStateProvider.get(), (Configuration) this.configurationProvider.get(), (UserManager) this.userManagerProvider.get());
    }

    /**
     * Gives the same result as calling the constructor, with the same argument order.
     */
    public static NonStartManagerImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        return new NonStartManagerImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Builds the manager directly, without Provider values. The argument order matches the
     * NonStartManagerImpl constructor.
     */
    public static NonStartManagerImpl newInstance(Context context, BatteryMonitorInterface batteryMonitorInterface, StandbyModeManagerInterface standbyModeManagerInterface, LocationEnv locationEnv, CountryMonitor countryMonitor, BtPersistentScanState btPersistentScanState, Configuration configuration, UserManager userManager) {
        return new NonStartManagerImpl(context, batteryMonitorInterface, standbyModeManagerInterface, locationEnv, countryMonitor, btPersistentScanState, configuration, userManager);
    }
}
