/*
 * Dagger factory that supplies the AndroidX WorkManager for the Context from its provider, through
 * CrashProviders' provideWorkManager.
 */
package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

public final class WorkManagerProvider implements dagger.internal.Factory {
    private final javax.inject.Provider contextSource;

    public WorkManagerProvider(javax.inject.Provider contextSource) {
        this.contextSource = contextSource;
    }

    @Override
    public androidx.work.WorkManager get() {
        final Context context = (Context) contextSource.get();
        // Routed through the static method so the null check also applies on this path; a null
        // WorkManager throws NullPointerException before it reaches callers.
        return provideWorkManager(context);
    }

    public static WorkManagerProvider create(javax.inject.Provider contextSource) {
        return new WorkManagerProvider(contextSource);
    }

    public static androidx.work.WorkManager provideWorkManager(Context context) {
        final androidx.work.WorkManager result = CrashProviders.INSTANCE.provideWorkManager(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
