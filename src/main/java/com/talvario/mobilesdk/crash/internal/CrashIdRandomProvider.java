package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;

import java.security.SecureRandom;

/**
 * Wires a DailyRefreshScheduler per get, the same way createWorkRequestHelper does. The expected
 * provider order is id, WorkManager, SecureRandom. A mismatch shows up as ClassCastException at
 * get.
 */
public final class CrashIdRandomProvider implements pb.c_2 {
    private final ec.a_2 idProvider;

    private final ec.a_2 workManager;

    private final ec.a_2 secureRandom;

    public CrashIdRandomProvider(ec.a_2 idProvider, ec.a_2 workManager, ec.a_2 secureRandom) {
        this.idProvider = idProvider;
        this.workManager = workManager;
        this.secureRandom = secureRandom;
    }

    @Override
    public DailyRefreshScheduler get() {
        return newInstance((CmtIdProvider) idProvider.get(), (androidx.work.x_2) workManager.get(), (SecureRandom) secureRandom.get());
    }

    public static CrashIdRandomProvider create(ec.a_2 idProvider, ec.a_2 workManager, ec.a_2 secureRandom) {
        return new CrashIdRandomProvider(idProvider, workManager, secureRandom);
    }

    public static DailyRefreshScheduler newInstance(CmtIdProvider idProvider, androidx.work.x_2 workManager, SecureRandom secureRandom) {
        return new DailyRefreshScheduler(idProvider, workManager, secureRandom);
    }
}
