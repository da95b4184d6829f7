/*
 * Dagger factory that hands out the shared GlobalLogFacade.INSTANCE as an SdkLogger and is reached
 * through a lazily initialized singleton. get, createInstance and createValue all return that same
 * object, checked for null before it is returned.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class SingletonProvider implements Factory {

    public static final class SingletonHolder {
        private static final SingletonProvider instance = new SingletonProvider();

        private SingletonHolder() {
        }

        public static SingletonProvider getInstance() {
            return instance;
        }
    }

    public static SingletonProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static SdkLogger createValue() {
        GlobalLogFacade logFacade = GlobalLogFacade.INSTANCE;
        // Throws NullPointerException if INSTANCE is null.
        Preconditions.checkNotNullFromProvides(logFacade);
        return logFacade;
    }

    public SdkLogger createInstance() {
        return createValue();
    }

    @Override
    public Object get() {
        return createValue();
    }
}
