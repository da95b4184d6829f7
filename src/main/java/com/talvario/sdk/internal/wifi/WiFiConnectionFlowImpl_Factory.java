/*
 * Supplies WiFiConnectionFlowImpl objects through Dagger's Factory interface. create returns the
 * single factory held by InstanceHolder, and get delegates to newInstance, which constructs a
 * fresh WiFiConnectionFlowImpl on every call.
 */
package com.talvario.sdk.internal.wifi;

import dagger.internal.Factory;

public final class WiFiConnectionFlowImpl_Factory implements Factory<WiFiConnectionFlowImpl> {
    @Override
    public WiFiConnectionFlowImpl get() {
        return newInstance();
    }

    public static abstract class InstanceHolder {
        private static final WiFiConnectionFlowImpl_Factory INSTANCE = new WiFiConnectionFlowImpl_Factory();

        public static WiFiConnectionFlowImpl_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static WiFiConnectionFlowImpl_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static WiFiConnectionFlowImpl newInstance() {
        return new WiFiConnectionFlowImpl();
    }
}
