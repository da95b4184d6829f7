/*
 * Dagger factory that supplies a fixed version string and is reached through a lazily initialized
 * singleton. getVersion and get both delegate to getSdkVersion, so all three return the same
 * literal.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
public final class SdkVersionProvider implements Factory {

    public static final class SingletonHolder {
        private static final SdkVersionProvider instance = new SdkVersionProvider();

        private SingletonHolder() {
        }

        public static SdkVersionProvider getInstance() {
            return instance;
        }
    }

    public static SdkVersionProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static String getSdkVersion() {
        return "8.5.0";
    }

    public String getVersion() {
        return getSdkVersion();
    }

    @Override
    public Object get() {
        return getSdkVersion();
    }
}
