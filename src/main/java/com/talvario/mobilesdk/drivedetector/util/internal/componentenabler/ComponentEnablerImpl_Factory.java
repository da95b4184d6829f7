/*
 * Dagger factory for ComponentEnablerImpl with raw-typed providers, so the declared Context and
 * PackageManager types are enforced only by the casts in get().
 */
package com.talvario.mobilesdk.drivedetector.util.internal.componentenabler;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;
import dagger.internal.Factory;
/**
 * Takes the Context provider first and the PackageManager provider second, the constructor's
 * order. Each get() builds a new ComponentEnablerImpl.
 */
public final class ComponentEnablerImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider packageManagerProvider;

    public ComponentEnablerImpl_Factory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.packageManagerProvider = provider2;
    }

    public static ComponentEnablerImpl_Factory create(Provider provider, Provider provider2) {
        return new ComponentEnablerImpl_Factory(provider, provider2);
    }

    /**
     * Takes typed arguments, so direct callers get the compile-time checking that get() does
     * without.
     */
    public static ComponentEnablerImpl newInstance(Context context, PackageManager packageManager) {
        return new ComponentEnablerImpl(context, packageManager);
    }

    @Override
    public ComponentEnablerImpl get() {
        // If the providers were swapped at create(), the code still compiles, but the first cast
        // fails here with ClassCastException, because a PackageManager is not a Context.
        return newInstance((Context) contextProvider.get(), (PackageManager) packageManagerProvider.get());
    }
}
