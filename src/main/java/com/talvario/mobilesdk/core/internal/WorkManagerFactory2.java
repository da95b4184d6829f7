package com.talvario.mobilesdk.core.internal;

import android.content.Context;

public final class WorkManagerFactory2 implements di.Factory {
    private final inject.Provider contextProvider;

    public WorkManagerFactory2(inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final androidx.work.x_2 get() {
        Context context = (Context) contextProvider.get();
        return newInstance(context);
    }

    public static WorkManagerFactory2 create(inject.Provider contextProvider) {
        return new WorkManagerFactory2(contextProvider);
    }

    /**
     * The instance comes from WorkSchedulerFactory.Companion for this context. It is null-checked
     * before return.
     */
    public static androidx.work.x_2 newInstance(Context context) {
        androidx.work.x_2 workManager = WorkSchedulerFactory.Companion.create(context);
        checks.Preconditions.checkNotNull(workManager);
        return workManager;
    }
}
