/*
 * Factory that hands out a new LogItCmtLogger from createLogger, createLoggerInstance and get().
 * ApiLoggerModule declares LogItCmtLogger as the CmtLogger binding.
 */
package com.talvario.mobilesdk.core.internal;

public final class LogItCmtLoggerFactory implements dagger.internal.Factory {
    public static LogItCmtLoggerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static LogItCmtLogger createLogger() {
        return new LogItCmtLogger();
    }

    public final LogItCmtLogger createLoggerInstance() {
        return new LogItCmtLogger();
    }

    @Override
    public final Object get() {
        // Declared as Object because dagger.internal.Factory is used without a type argument.
        return new LogItCmtLogger();
    }

    public static final class InstanceHolder {
        private static final LogItCmtLoggerFactory INSTANCE = new LogItCmtLoggerFactory();

        private InstanceHolder() {}

        public static LogItCmtLoggerFactory getInstance() {
            return INSTANCE;
        }
    }
}
