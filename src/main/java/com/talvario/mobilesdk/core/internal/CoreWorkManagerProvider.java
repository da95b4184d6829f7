/*
 * Provides WorkManager to the dependency graph. get() reads a Context from the raw provider and
 * passes it to newInstance, which asks WorkSchedulerFactory.Companion and rejects a null result
 * before returning. Nothing is cached here, so reuse depends on that call.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

public final class CoreWorkManagerProvider implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public CoreWorkManagerProvider(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final androidx.work.WorkManager get() {
        // The provider is raw, so a value that is not a Context fails this cast with a
        // ClassCastException.
        Context context = (Context) contextProvider.get();
        return newInstance(context);
    }

    public static CoreWorkManagerProvider create(javax.inject.Provider contextProvider) {
        return new CoreWorkManagerProvider(contextProvider);
    }

    /**
     * The instance comes from WorkSchedulerFactory.Companion for this context. It is null-checked
     * before return.
     */
    public static androidx.work.WorkManager newInstance(Context context) {
        androidx.work.WorkManager workManager = WorkSchedulerFactory.Companion.workManagerProvider(context);
        dagger.internal.Preconditions.checkNotNull(workManager);
        return workManager;
    }
}
