/*
 * Dagger factory for BroadcastFlowImpl, which needs only a Context. Its provider is raw-typed, so
 * the Context type is enforced by a cast instead of by generics.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.broadcastflow;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
/**
 * Reads the context provider on every get(), so each call builds a new BroadcastFlowImpl.
 */
public final class BroadcastFlowImpl_Factory implements Factory {
    private final Provider contextProvider;

    public BroadcastFlowImpl_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static BroadcastFlowImpl_Factory create(Provider provider) {
        return new BroadcastFlowImpl_Factory(provider);
    }

    public static BroadcastFlowImpl newInstance(Context context) {
        return new BroadcastFlowImpl(context);
    }

    @Override
    public BroadcastFlowImpl get() {
        // If the provider yields something other than a Context, the cast throws
        // ClassCastException here, at runtime rather than at compile time.
        return newInstance((Context) contextProvider.get());
    }
}
