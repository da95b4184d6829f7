/*
 * A dagger `Factory` that resolves `CrashTriageManager` through `CrashBindings`, handing it the
 * implementation provider itself rather than a resolved instance, so that call decides when to
 * resolve. A null result makes `checkNotNullFromProvides` throw `NullPointerException`. In
 * `CrashComponentImpl` both this factory and its input are memoized, so `get` runs at most once
 * per component.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;

public final class CrashTriageManagerProvider implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public CrashTriageManagerProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    @Override
    public CrashTriageManager get() {
        return bindCrashTriageManager(provider);
    }

    public static CrashTriageManagerProvider create(javax.inject.Provider provider) {
        return new CrashTriageManagerProvider(provider);
    }

    public static CrashTriageManager bindCrashTriageManager(javax.inject.Provider crashTriageManagerImpl) {
        CrashTriageManager bindCrashTriageManager = CrashBindings.Companion.provideCrashTriageManager(crashTriageManagerImpl);
        dagger.internal.Preconditions.checkNotNullFromProvides(bindCrashTriageManager);
        return bindCrashTriageManager;
    }
}
