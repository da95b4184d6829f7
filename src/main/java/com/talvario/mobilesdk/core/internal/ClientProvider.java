package com.talvario.mobilesdk.core.internal;

/**
 * get() and createClient() both call NetworkModule.Companion.createJson. ApiClientProvider casts
 * its third input to this same dd.b_2 type.
 */
public final class ClientProvider implements dagger.internal.Factory {
    public static ClientProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static dd.b_2 createClient() {
        dd.b_2 client = NetworkModule.Companion.createJson();
        ld.l_2.j(client);
        return client;
    }

    @Override
    public final dd.b_2 get() {
        dd.b_2 client = NetworkModule.Companion.createJson();
        ld.l_2.j(client);
        return client;
    }

    public static final class InstanceHolder {
        private static final ClientProvider INSTANCE = new ClientProvider();

        private InstanceHolder() {}

        public static ClientProvider getInstance() {
            return INSTANCE;
        }
    }
}
