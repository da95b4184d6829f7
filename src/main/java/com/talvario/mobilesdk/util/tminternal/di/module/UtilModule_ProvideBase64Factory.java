/*
 * Dagger Factory for the Base64 binding: one shared, stateless instance whose get() asks
 * UtilModule's provideBase64 on every call and throws if that provider returns null.
 */
package com.talvario.mobilesdk.util.tminternal.di.module;

import com.talvario.mobilesdk.util.tminternal.util.Base64;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideBase64Factory implements Factory<Base64> {
    private static final UtilModule_ProvideBase64Factory INSTANCE = new UtilModule_ProvideBase64Factory();

    public static UtilModule_ProvideBase64Factory create() {
        return INSTANCE;
    }

    public static Base64 provideBase64() {
        return Preconditions.checkNotNullFromProvides(UtilModule.INSTANCE.provideBase64());
    }

    @Override
    public Base64 get() {
        return provideBase64();
    }
}
