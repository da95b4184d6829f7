/*
 * Dagger factory for V3ApiServiceImpl: the PassThruRequester is fetched at build time, while the
 * SDK model is passed as a Dagger Lazy.
 */
package com.talvario.drivewell.common.data.service.internal;

import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

public final class V3ApiServiceImpl_Factory implements Factory<V3ApiServiceImpl> {
    /**
     * Raw Provider without a type argument; it is never called directly here, only wrapped in a
     * Lazy inside get.
     */
    private final Provider sdkModelProvider;

    private final Provider<PassThruRequester> passThruRequesterProvider;

    public V3ApiServiceImpl_Factory(Provider<PassThruRequester> passThruRequesterProvider,
                                    Provider sdkModelProvider) {
        this.passThruRequesterProvider = passThruRequesterProvider;
        this.sdkModelProvider = sdkModelProvider;
    }

    @Override
    public V3ApiServiceImpl get() {
        // Wrapping with DoubleCheck.lazy means the SDK model is requested only on the service's
        // first Lazy.get and memoized after that; each new service gets its own Lazy.
        return newInstance(passThruRequesterProvider.get(), DoubleCheck.lazy(sdkModelProvider));
    }

    public static V3ApiServiceImpl_Factory create(Provider<PassThruRequester> passThruRequesterProvider,
                                                  Provider sdkModelProvider) {
        return new V3ApiServiceImpl_Factory(passThruRequesterProvider, sdkModelProvider);
    }

    public static V3ApiServiceImpl newInstance(PassThruRequester passThruRequester,
                                               Lazy sdkModel) {
        return new V3ApiServiceImpl(passThruRequester, sdkModel);
    }
}
