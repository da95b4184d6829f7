/*
 * Stateless factory for the Json value used by the network layer. Because the factory holds
 * nothing, one shared instance is reached through getInstance and InstanceHolder.
 */
package com.talvario.mobilesdk.core.internal;

/**
 * get() and createClient() both call NetworkModule.Companion.createJson. ApiClientProvider casts
 * its third input to this same kotlinx.serialization.json.Json type.
 */
public final class ClientProvider implements dagger.internal.Factory {
    public static ClientProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static kotlinx.serialization.json.Json createClient() {
        kotlinx.serialization.json.Json client = NetworkModule.Companion.createJson();
        // Throws NullPointerException if createJson returns null, the same check get() makes.
        dagger.internal.Preconditions.checkNotNullFromProvides(client);
        return client;
    }

    @Override
    public final kotlinx.serialization.json.Json get() {
        kotlinx.serialization.json.Json client = NetworkModule.Companion.createJson();
        dagger.internal.Preconditions.checkNotNullFromProvides(client);
        return client;
    }

    public static final class InstanceHolder {
        /**
         * Set when InstanceHolder is first used. Class initialization runs only once, so every
         * getInstance call returns this object.
         */
        private static final ClientProvider INSTANCE = new ClientProvider();

        private InstanceHolder() {}

        public static ClientProvider getInstance() {
            return INSTANCE;
        }
    }
}
