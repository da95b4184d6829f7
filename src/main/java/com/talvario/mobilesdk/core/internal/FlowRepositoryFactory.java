/*
 * Dagger factory that builds an SdkConfigurationRefresherImpl around an AuthTokenSource. get
 * resolves the single provider and passes it to createInstance, and each call constructs a new
 * refresher.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class FlowRepositoryFactory implements Factory {
    private final Provider tokenSourceProvider;

    public FlowRepositoryFactory(Provider tokenSourceProvider) {
        this.tokenSourceProvider = tokenSourceProvider;
    }

    @Override
    public SdkConfigurationRefresherImpl get() {
        // tokenSourceProvider must supply an AuthTokenSource, or this cast throws
        // ClassCastException.
        return createInstance((AuthTokenSource) tokenSourceProvider.get());
    }

    public static FlowRepositoryFactory create(Provider tokenSourceProvider) {
        return new FlowRepositoryFactory(tokenSourceProvider);
    }

    public static SdkConfigurationRefresherImpl createInstance(AuthTokenSource authTokenSource) {
        return new SdkConfigurationRefresherImpl(authTokenSource);
    }
}
