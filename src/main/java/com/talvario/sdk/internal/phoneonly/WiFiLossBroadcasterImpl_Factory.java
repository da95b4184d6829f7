/*
 * Builds WiFiLossBroadcasterImpl from a WiFiConnectionFlow, a LocalBroadcastManager and a
 * BtScanBootstrapper. The factory stores three Providers and resolves them only when get() is
 * called. It passes the results through newInstance in the constructor's parameter order: flow,
 * broadcast manager, bootstrapper.
 */
package com.talvario.sdk.internal.phoneonly;

import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow;

import javax.inject.Provider;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

public final class WiFiLossBroadcasterImpl_Factory implements Factory<WiFiLossBroadcasterImpl> {

    private final Provider<WiFiConnectionFlow> flowProvider;
    /**
     * Supplies the LocalBroadcastManager handed to the broadcaster's second constructor parameter.
     */
    private final Provider<LocalBroadcastManager> sourceProvider;
    /**
     * Resolved last in get(), after the flow and the broadcast manager, and handed to the
     * constructor as its third argument.
     */
    private final Provider<BtScanBootstrapper> bootstrapperProvider;

    public WiFiLossBroadcasterImpl_Factory(Provider<WiFiConnectionFlow> flowProvider,
                                           Provider<LocalBroadcastManager> sourceProvider,
                                           Provider<BtScanBootstrapper> bootstrapperProvider) {
        this.flowProvider = flowProvider;
        this.sourceProvider = sourceProvider;
        this.bootstrapperProvider = bootstrapperProvider;
    }

    @Override
    public WiFiLossBroadcasterImpl get() {
        // Every call yields a fresh broadcaster because newInstance always uses new. Any sharing
        // of the LocalBroadcastManager or the flow between broadcasters comes from how their
        // Providers are bound.
        return newInstance(flowProvider.get(), sourceProvider.get(), bootstrapperProvider.get());
    }

    public static WiFiLossBroadcasterImpl_Factory create(Provider<WiFiConnectionFlow> flowProvider,
                                                         Provider<LocalBroadcastManager> sourceProvider,
                                                         Provider<BtScanBootstrapper> bootstrapperProvider) {
        return new WiFiLossBroadcasterImpl_Factory(flowProvider, sourceProvider, bootstrapperProvider);
    }

    public static WiFiLossBroadcasterImpl newInstance(WiFiConnectionFlow flow,
                                                      LocalBroadcastManager source,
                                                      BtScanBootstrapper bootstrapper) {
        return new WiFiLossBroadcasterImpl(flow, source, bootstrapper);
    }
}
