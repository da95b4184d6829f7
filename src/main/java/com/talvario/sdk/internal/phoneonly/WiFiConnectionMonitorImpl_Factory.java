/*
 * Assembles WiFiConnectionMonitorImpl from five collaborators: an AuthenticationManager, a
 * WiFiConnectionFlow, Android's ConnectivityManager and WifiManager system services, and
 * InternalConfiguration. The factory keeps only Providers, and nothing is resolved until get()
 * runs. Each get() asks every provider once and hands the results straight through newInstance to
 * the constructor. The argument order in get(), create() and newInstance mirrors the constructor's
 * parameter order, so a change to that constructor requires matching edits in all three places.
 */
package com.talvario.sdk.internal.phoneonly;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WiFiConnectionMonitorImpl_Factory implements Factory<WiFiConnectionMonitorImpl> {

    /**
     * Providers are held instead of instances, so each monitor receives whatever its bindings
     * yield at that moment. Whether two monitors share a ConnectivityManager or a flow depends on
     * how those bindings are scoped.
     */
    private final Provider<AuthenticationManager> authManagerProvider;
    private final Provider<WiFiConnectionFlow> flowProvider;
    private final Provider<ConnectivityManager> connectivityManagerProvider;
    private final Provider<WifiManager> wifiManagerProvider;
    private final Provider<InternalConfiguration> configurationProvider;

    public WiFiConnectionMonitorImpl_Factory(Provider<AuthenticationManager> authManagerProvider,
                                             Provider<WiFiConnectionFlow> flowProvider,
                                             Provider<ConnectivityManager> connectivityManagerProvider,
                                             Provider<WifiManager> wifiManagerProvider,
                                             Provider<InternalConfiguration> configurationProvider) {
        this.authManagerProvider = authManagerProvider;
        this.flowProvider = flowProvider;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.wifiManagerProvider = wifiManagerProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public WiFiConnectionMonitorImpl get() {
        // Providers are resolved left to right in constructor order. If any provider throws, no
        // monitor is built and the exception reaches the caller of get(), discarding the values
        // already obtained from earlier providers.
        return newInstance(authManagerProvider.get(),
                flowProvider.get(),
                connectivityManagerProvider.get(),
                wifiManagerProvider.get(),
                configurationProvider.get());
    }

    public static WiFiConnectionMonitorImpl_Factory create(Provider<AuthenticationManager> authManagerProvider,
                                                           Provider<WiFiConnectionFlow> flowProvider,
                                                           Provider<ConnectivityManager> connectivityManagerProvider,
                                                           Provider<WifiManager> wifiManagerProvider,
                                                           Provider<InternalConfiguration> configurationProvider) {
        return new WiFiConnectionMonitorImpl_Factory(authManagerProvider,
                flowProvider,
                connectivityManagerProvider,
                wifiManagerProvider,
                configurationProvider);
    }

    /**
     * Static path for callers that already hold all five dependencies, bypassing Providers
     * entirely. get() also funnels through here, so construction happens in one place.
     */
    public static WiFiConnectionMonitorImpl newInstance(AuthenticationManager authManager,
                                                        WiFiConnectionFlow flow,
                                                        ConnectivityManager connectivityManager,
                                                        WifiManager wifiManager,
                                                        InternalConfiguration configuration) {
        return new WiFiConnectionMonitorImpl(authManager, flow, connectivityManager, wifiManager, configuration);
    }
}
