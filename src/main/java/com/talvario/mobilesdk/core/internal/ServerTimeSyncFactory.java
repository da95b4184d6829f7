/*
 * create returns one shared factory held in InstanceHolder, but each get creates a new
 * ServerTimeSync with its own serverTimeFlow. Values emitted on one instance are therefore never
 * seen through another.
 */
package com.talvario.mobilesdk.core.internal;

public final class ServerTimeSyncFactory implements dagger.internal.Factory {

    public static final class InstanceHolder {
        private static final ServerTimeSyncFactory INSTANCE = new ServerTimeSyncFactory();

        private InstanceHolder() {
        }

        public static ServerTimeSyncFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ServerTimeSyncFactory create() {
        return InstanceHolder.getInstance();
    }

    public static ServerTimeSync newInstance() {
        return new ServerTimeSync();
    }

    public final ServerTimeSync createInstance() {
        return newInstance();
    }

    @Override
    public final Object get() {
        return newInstance();
    }
}
