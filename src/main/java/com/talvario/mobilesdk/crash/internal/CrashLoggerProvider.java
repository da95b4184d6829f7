/*
 * Dagger factory with no inputs that supplies the kotlinx Json instance built by
 * CrashNetworkModule's createJson, checked for null before it is returned.
 */
package com.talvario.mobilesdk.crash.internal;

public final class CrashLoggerProvider implements dagger.internal.Factory {

    @Override
    public kotlinx.serialization.json.Json get() {
        return provideCrashLogger();
    }

    public static CrashLoggerProvider create() {
        return SingletonHolder.getInstance();
    }

    public static kotlinx.serialization.json.Json provideCrashLogger() {
        kotlinx.serialization.json.Json result = CrashNetworkModule.INSTANCE.createJson();
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when create first touches this class. All
     * callers then share one factory without any locking.
     */
    private static final class SingletonHolder {

        private static final CrashLoggerProvider INSTANCE = new CrashLoggerProvider();

        private SingletonHolder() {
        }

        public static CrashLoggerProvider getInstance() {
            return INSTANCE;
        }
    }
}
