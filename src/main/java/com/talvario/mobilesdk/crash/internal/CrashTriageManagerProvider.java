package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;

public final class CrashTriageManagerProvider implements pb.c_2 {
    private final ec.a_2 provider;

    public CrashTriageManagerProvider(ec.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public CrashTriageManager get() {
        return bindCrashTriageManager(provider);
    }

    public static CrashTriageManagerProvider create(ec.a_2 provider) {
        return new CrashTriageManagerProvider(provider);
    }

    /**
     * Passes the provider itself to CrashBindings, not a resolved instance, so resolving the
     * implementation is left to the binding.
     */
    public static CrashTriageManager bindCrashTriageManager(ec.a_2 crashTriageManagerImpl) {
        CrashTriageManager bindCrashTriageManager = CrashBindings.Companion.bindCrashTriageManager(crashTriageManagerImpl);
        ld.l_2.j(bindCrashTriageManager);
        return bindCrashTriageManager;
    }
}
