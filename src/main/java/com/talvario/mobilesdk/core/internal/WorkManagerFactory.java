package com.talvario.mobilesdk.core.internal;

import binding.DependencyFactory;
import inject.DependencyProvider;

/**
 * Builds a new RemoteConfigRefreshScheduler on each get() around whatever the provider supplies.
 * The provider's scoping decides whether schedulers share it.
 */
public final class WorkManagerFactory implements DependencyFactory {
    private final DependencyProvider workManagerProvider;

    public WorkManagerFactory(DependencyProvider workManagerProvider) {
        this.workManagerProvider = workManagerProvider;
    }

    @Override
    public RemoteConfigRefreshScheduler get() {
        return createInstance((androidx.work.x_2) workManagerProvider.get());
    }

    public static WorkManagerFactory create(DependencyProvider workManagerProvider) {
        return new WorkManagerFactory(workManagerProvider);
    }

    public static RemoteConfigRefreshScheduler createInstance(androidx.work.x_2 maybeFake) {
        return new RemoteConfigRefreshScheduler(maybeFake);
    }
}
