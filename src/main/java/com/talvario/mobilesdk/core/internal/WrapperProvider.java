package com.talvario.mobilesdk.core.internal;

/**
 * Each get() resolves the ElapsedTimeListener and wraps it in a new ServerTimeInterceptor; the
 * listener is not cached here.
 */
public final class WrapperProvider implements pb.c_2 {
    private final ec.a_2 elapsedTimeListenerProvider;

    public WrapperProvider(ec.a_2 elapsedTimeListenerProvider) {
        this.elapsedTimeListenerProvider = elapsedTimeListenerProvider;
    }

    @Override
    public final ServerTimeInterceptor get() {
        ElapsedTimeListener elapsedTimeListener = (ElapsedTimeListener) this.elapsedTimeListenerProvider.get();
        return new ServerTimeInterceptor(elapsedTimeListener);
    }

    public static WrapperProvider create(ec.a_2 provider) {
        return new WrapperProvider(provider);
    }

    public static ServerTimeInterceptor provideWrapper(ElapsedTimeListener elapsedTimeListener) {
        return new ServerTimeInterceptor(elapsedTimeListener);
    }
}
