package com.talvario.mobilesdk.crash.internal;

public final class CrashLoggerProvider implements dagger.internal.Factory {

    @Override
    public dd.b_2 get() {
        return provideCrashLogger();
    }

    public static CrashLoggerProvider create() {
        return SingletonHolder.getInstance();
    }

    /**
     * Calls createJson on every call; no instance is kept here.
     */
    public static dd.b_2 provideCrashLogger() {
        dd.b_2 result = CrashNetworkModule.INSTANCE.createJson();
        ld.l_2.j(result);
        return result;
    }

    private static final class SingletonHolder {

        private static final CrashLoggerProvider INSTANCE = new CrashLoggerProvider();

        private SingletonHolder() {
        }

        public static CrashLoggerProvider getInstance() {
            return INSTANCE;
        }
    }
}
