/*
 * Dagger factory for DefaultLocaleProvider that needs no dependencies and is reached through a
 * lazily built singleton. get, createInstance and newLocaleProvider each return a new
 * DefaultLocaleProvider.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
public final class DefaultLocaleProviderFactory implements Factory {

    public static final class SingletonHolder {
        /**
         * Created once, when the JVM first initializes SingletonHolder.
         */
        private static final DefaultLocaleProviderFactory instance = new DefaultLocaleProviderFactory();

        private SingletonHolder() {
        }

        public static DefaultLocaleProviderFactory getInstance() {
            return instance;
        }
    }

    public static DefaultLocaleProviderFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static DefaultLocaleProvider newLocaleProvider() {
        return new DefaultLocaleProvider();
    }

    public DefaultLocaleProvider createInstance() {
        return new DefaultLocaleProvider();
    }

    @Override
    public Object get() {
        return new DefaultLocaleProvider();
    }
}
