/*
 * Supplies kotlinx GlobalScope as the coroutine scope binding. getInstance returns one shared
 * factory, and its get and getDispatcherInstance both delegate to the static getDispatcher.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
public final class CoreGlobalScopeProvider implements Factory {

    /**
     * The JVM loads this holder on the first getInstance call, and class initialization then
     * creates the single factory thread-safely.
     */
    public static final class SingletonHolder {
        private static final CoreGlobalScopeProvider instance = new CoreGlobalScopeProvider();

        private SingletonHolder() {
        }

        public static CoreGlobalScopeProvider getInstance() {
            return instance;
        }
    }

    public static CoreGlobalScopeProvider getInstance() {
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
