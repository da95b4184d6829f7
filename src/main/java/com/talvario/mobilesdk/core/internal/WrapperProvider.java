/*
 * Wraps an injected ElapsedTimeListener in a new ServerTimeInterceptor on every get().
 * provideWrapper does the same for a listener already in hand.
 */
package com.talvario.mobilesdk.core.internal;

public final class WrapperProvider implements dagger.internal.Factory {
    private final javax.inject.Provider elapsedTimeListenerProvider;

    public WrapperProvider(javax.inject.Provider elapsedTimeListenerProvider) {
        this.elapsedTimeListenerProvider = elapsedTimeListenerProvider;
    }

    @Override
    public final ServerTimeInterceptor get() {
        // Throws ClassCastException if the provider yields anything other than an
        // ElapsedTimeListener.
        ElapsedTimeListener elapsedTimeListener = (ElapsedTimeListener) this.elapsedTimeListenerProvider.get();
        return new ServerTimeInterceptor(elapsedTimeListener);
    }

    public static WrapperProvider create(javax.inject.Provider provider) {
        return new WrapperProvider(provider);
    }

    public static ServerTimeInterceptor provideWrapper(ElapsedTimeListener elapsedTimeListener) {
        return new ServerTimeInterceptor(elapsedTimeListener);
    }
}
