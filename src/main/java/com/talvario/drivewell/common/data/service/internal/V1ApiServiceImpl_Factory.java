/*
 * Dagger factory for V1ApiServiceImpl that resolves the PassThruRequester immediately but hands
 * over the SDK model only as a Dagger Lazy.
 */
package com.talvario.drivewell.common.data.service.internal;

import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class V1ApiServiceImpl_Factory implements Factory<V1ApiServiceImpl> {
    /**
     * Raw Provider with no type argument; its value only reaches the service through the Lazy
     * wrapper built in get.
     */
    private final Provider sdkModelProvider;

    private final Provider<PassThruRequester> passThruRequesterProvider;

    public V1ApiServiceImpl_Factory(Provider<PassThruRequester> passThruRequesterProvider,
                                    Provider sdkModelProvider) {
        this.passThruRequesterProvider = passThruRequesterProvider;
        this.sdkModelProvider = sdkModelProvider;
    }

    @Override
    public V1ApiServiceImpl get() {
        // DoubleCheck.lazy defers sdkModelProvider.get until the service first calls get on the
        // Lazy and then reuses that value; each factory call creates a new Lazy, so separate
        // services do not share it.
        return newInstance(passThruRequesterProvider.get(), DoubleCheck.lazy(sdkModelProvider));
    }

    public static V1ApiServiceImpl_Factory create(Provider<PassThruRequester> passThruRequesterProvider,
                                                  Provider sdkModelProvider) {
        return new V1ApiServiceImpl_Factory(passThruRequesterProvider, sdkModelProvider);
    }

    public static V1ApiServiceImpl newInstance(PassThruRequester passThruRequester,
                                               Lazy sdkModel) {
        return new V1ApiServiceImpl(passThruRequester, sdkModel);
    }
}
