package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

public final class WorkManagerProvider implements pb.c_2 {
    private final ec.a_2 contextSource;

    public WorkManagerProvider(ec.a_2 contextSource) {
        this.contextSource = contextSource;
    }

    /**
     * Goes through the static method, so both entry points build the value the same way.
     */
    @Override
    public androidx.work.x_2 get() {
        final Context context = (Context) contextSource.get();
        return provideWorkManager(context);
    }

    public static WorkManagerProvider create(ec.a_2 contextSource) {
        return new WorkManagerProvider(contextSource);
    }

    public static androidx.work.x_2 provideWorkManager(Context context) {
        final androidx.work.x_2 result = CrashProviders2.INSTANCE.provideWorkManager(context);
        ld.l_2.j(result);
        return result;
    }
}
