/*
 * Supplies a Sha256Provider backed by a new Sha256Digester on each call. newNetworkComponent and
 * get() both delegate to the static createNetworkComponent, so changing that one method changes
 * all three paths. The factory itself is the single InstanceHolder object.
 */
package com.talvario.mobilesdk.core.internal;

public final class NetworkFactory implements dagger.internal.Factory {
    public static NetworkFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static Sha256Provider createNetworkComponent() {
        return new Sha256Digester();
    }

    public final Sha256Provider newNetworkComponent() {
        return NetworkFactory.createNetworkComponent();
    }

    @Override
    public final Object get() {
        return NetworkFactory.createNetworkComponent();
    }

    public static final class InstanceHolder {
        private static final NetworkFactory INSTANCE = new NetworkFactory();

        private InstanceHolder() {}

        public static NetworkFactory getInstance() {
            return INSTANCE;
        }
    }
}
