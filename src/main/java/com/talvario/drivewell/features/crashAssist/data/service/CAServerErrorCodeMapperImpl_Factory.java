/*
 * Dagger factory that builds CAServerErrorCodeMapperImpl from an Android Context resolved through
 * a Provider on each get.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CAServerErrorCodeMapperImpl_Factory implements Factory<CAServerErrorCodeMapperImpl> {
    private final Provider<Context> contextProvider;

    public CAServerErrorCodeMapperImpl_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static CAServerErrorCodeMapperImpl_Factory create(Provider<Context> provider) {
        return new CAServerErrorCodeMapperImpl_Factory(provider);
    }

    /**
     * Direct construction path used by get, also usable by callers that already hold a Context.
     */
    public static CAServerErrorCodeMapperImpl newInstance(Context context) {
        return new CAServerErrorCodeMapperImpl(context);
    }

    @Override 
    public CAServerErrorCodeMapperImpl get() {
        // Each call produces a new mapper instance.
        return newInstance(this.contextProvider.get());
    }
}
