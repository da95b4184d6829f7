/*
 * Supplies SensorEngineOneCmtCoreLogger with no dependencies. create always returns the same
 * factory held in SingletonHolder, while get() builds a new logger on every call.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

public final class SensorEngineOneCmtCoreLogger_Factory implements Factory {

    public static abstract class SingletonHolder {
        /**
         * Initialized lazily with the holder class, on the first create() call.
         */
        private static final SensorEngineOneCmtCoreLogger_Factory INSTANCE = new SensorEngineOneCmtCoreLogger_Factory();

        public static SensorEngineOneCmtCoreLogger_Factory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public SensorEngineOneCmtCoreLogger get() {
        return newInstance();
    }

    public static SensorEngineOneCmtCoreLogger_Factory create() {
        return SingletonHolder.getInstance();
    }

    public static SensorEngineOneCmtCoreLogger newInstance() {
        return new SensorEngineOneCmtCoreLogger();
    }
}
