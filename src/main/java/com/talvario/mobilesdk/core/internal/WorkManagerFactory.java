/*
 * Dagger factory that builds a RemoteConfigRefreshScheduler around an androidx WorkManager. get
 * resolves the provider, casts it to WorkManager and passes it to createInstance, which calls the
 * constructor. Every get call yields a new scheduler.
 */
package com.talvario.mobilesdk.core.internal;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class WorkManagerFactory implements Factory {
    private final Provider workManagerProvider;

    public WorkManagerFactory(Provider workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    @Override
    public RemoteConfigRefreshScheduler get() {
        return createInstance((androidx.work.WorkManager) workManagerProvider.get());
    }

    public static WorkManagerFactory create(Provider workManagerProvider) {
        return new WorkManagerFactory(workManagerProvider);
    }

    public static RemoteConfigRefreshScheduler createInstance(androidx.work.WorkManager maybeFake) {
        return new RemoteConfigRefreshScheduler(maybeFake);
    }
}
