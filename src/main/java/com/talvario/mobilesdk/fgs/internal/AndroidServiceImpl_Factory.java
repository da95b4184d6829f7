/*
 * Dagger factory that builds an AndroidServiceImpl from a context supplied by a provider. Each
 * get() call constructs a new instance, and DaggerFgsComponent wraps it in DoubleCheck to keep one
 * per component.
 */
package com.talvario.mobilesdk.fgs.internal;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class AndroidServiceImpl_Factory implements Factory {
    private final Provider contextProvider;

    public AndroidServiceImpl_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static AndroidServiceImpl_Factory create(Provider provider) {
        return new AndroidServiceImpl_Factory(provider);
    }

    public static AndroidServiceImpl newInstance(Context context) {
        return new AndroidServiceImpl(context);
    }

    @Override
    public AndroidServiceImpl get() {
        return newInstance((Context) contextProvider.get());
    }
}
