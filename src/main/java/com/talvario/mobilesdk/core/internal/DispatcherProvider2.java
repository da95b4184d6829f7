package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
public final class DispatcherProvider2 implements Factory {

    public static final class SingletonHolder {
        private static final DispatcherProvider2 instance = new DispatcherProvider2();

        private SingletonHolder() {
        }

        public static DispatcherProvider2 getInstance() {
            return instance;
        }
    }

    public static DispatcherProvider2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Reads the same static field on every call, so all three access paths hand back one
     * dispatcher reference.
     */
    public static kotlinx.coroutines.CoroutineScope getDispatcher() {
        return kotlinx.coroutines.GlobalScope.INSTANCE;
    }

    public kotlinx.coroutines.CoroutineScope getDispatcherInstance() {
        return getDispatcher();
    }

    @Override
    public Object get() {
        return getDispatcher();
    }
}
