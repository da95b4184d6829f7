/*
 * A Dagger factory whose get() builds a new OneCmtErrorConverterImpl on every call. create()
 * always returns one shared factory instance, built when the nested holder class is first
 * initialised.
 */
package com.talvario.sdk.util;

import dagger.internal.Factory;

public final class OneCmtErrorConverterImpl_Factory implements Factory<OneCmtErrorConverterImpl> {
    public static final class InstanceHolder {
        private static final OneCmtErrorConverterImpl_Factory INSTANCE = new OneCmtErrorConverterImpl_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public OneCmtErrorConverterImpl get() {
        return newInstance();
    }

    public static OneCmtErrorConverterImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OneCmtErrorConverterImpl newInstance() {
        return new OneCmtErrorConverterImpl();
    }
}
