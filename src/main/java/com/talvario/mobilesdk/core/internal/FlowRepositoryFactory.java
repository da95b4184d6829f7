package com.talvario.mobilesdk.core.internal;

import binding.DependencyFactory;
import inject.DependencyProvider;

/**
 * Produces a new SdkConfigurationRefresherImpl on each get(), backed by the AuthTokenSource from
 * the provider.
 */
public final class FlowRepositoryFactory implements DependencyFactory {
    private final DependencyProvider tokenSourceProvider;

    public FlowRepositoryFactory(DependencyProvider tokenSourceProvider) {
        this.tokenSourceProvider = tokenSourceProvider;
    }

    @Override
    public SdkConfigurationRefresherImpl get() {
        return createInstance((AuthTokenSource) tokenSourceProvider.get());
    }

    public static FlowRepositoryFactory create(DependencyProvider tokenSourceProvider) {
        return new FlowRepositoryFactory(tokenSourceProvider);
    }

    public static SdkConfigurationRefresherImpl createInstance(AuthTokenSource authTokenSource) {
        return new SdkConfigurationRefresherImpl(authTokenSource);
    }
}
