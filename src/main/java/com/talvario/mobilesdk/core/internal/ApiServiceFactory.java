package com.talvario.mobilesdk.core.internal;

public final class ApiServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public ApiServiceFactory(javax.inject.Provider provider) {
        this.provider = provider;
    }

    /**
     * Asks the provider again on every call. If it yields anything other than retrofit2.Retrofit, the
     * cast throws ClassCastException.
     */
    @Override
    public final SessionRefreshService get() {
        return provideApiService((retrofit2.Retrofit) this.provider.get());
    }

    public static ApiServiceFactory create(javax.inject.Provider provider) {
        return new ApiServiceFactory(provider);
    }

    /**
     * Delegates construction to AuthApiModule, then passes the service through dagger.internal.Preconditions.checkNotNullFromProvides before
     * returning it.
     */
    public static SessionRefreshService provideApiService(retrofit2.Retrofit retrofit) {
        SessionRefreshService sessionRefreshService_api;
        sessionRefreshService_api = AuthApiModule.Companion.provideSdkApi(retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(sessionRefreshService_api);
        return sessionRefreshService_api;
    }
}
