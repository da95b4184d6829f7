package com.talvario.mobilesdk.core.internal;

public final class ApiServiceFactory implements pb.c_2 {
    private final ec.a_2 provider;

    public ApiServiceFactory(ec.a_2 provider) {
        this.provider = provider;
    }

    /**
     * Asks the provider again on every call. If it yields anything other than retrofit2.n0_2, the
     * cast throws ClassCastException.
     */
    @Override
    public final SessionRefreshService get() {
        return provideApiService((retrofit2.n0_2) this.provider.get());
    }

    public static ApiServiceFactory create(ec.a_2 provider) {
        return new ApiServiceFactory(provider);
    }

    /**
     * Delegates construction to NetworkModule3, then passes the service through ld.l_2.j before
     * returning it.
     */
    public static SessionRefreshService provideApiService(retrofit2.n0_2 retrofit) {
        SessionRefreshService sessionRefreshService_api;
        sessionRefreshService_api = NetworkModule3.Companion.provideSessionRefreshService(retrofit);
        ld.l_2.j(sessionRefreshService_api);
        return sessionRefreshService_api;
    }
}
