/*
 * Dagger factory for ImpactRetryConfiguration that holds no state, so one shared instance can
 * serve every caller.
 */
package com.talvario.mobilesdk.crash.internal;

/**
 * One shared factory instance, but every get() builds a new ImpactRetryConfiguration, so callers
 * never share one through it.
 */
public final class CrashImpactAnalyzerFactory implements dagger.internal.Factory {

    /**
     * The JVM initializes this nested class only on its first use, so INSTANCE is created lazily
     * and once, without explicit locking.
     */
    public static final class SingletonHolder {
        private static final CrashImpactAnalyzerFactory INSTANCE = new CrashImpactAnalyzerFactory();

        private SingletonHolder() {}

        public static CrashImpactAnalyzerFactory getInstance() {
            return INSTANCE;
        }
    }

    public static CrashImpactAnalyzerFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static ImpactRetryConfiguration createCrashImpactAnalyzer() {
        return new ImpactRetryConfiguration();
    }

    @Override
    public ImpactRetryConfiguration get() {
        // get() goes through newCrashImpactAnalyzer to the static createCrashImpactAnalyzer; every
        // path ends in the no-argument constructor.
        return newCrashImpactAnalyzer();
    }

    public ImpactRetryConfiguration newCrashImpactAnalyzer() {
        return createCrashImpactAnalyzer();
    }

}
