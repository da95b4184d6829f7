/*
 * Supplies SensorEngineNetworkErrorExtractorImpl, which takes no dependencies. create returns one
 * shared factory instance, yet each get() call still constructs a new extractor.
 */
package com.talvario.sdk.internal.onecmt;

import dagger.internal.Factory;

public final class SensorEngineNetworkErrorExtractorImpl_Factory implements Factory {

    public static abstract class SingletonHolder {
        /**
         * Created once, when SingletonHolder is first initialized on the first create() call.
         */
        private static final SensorEngineNetworkErrorExtractorImpl_Factory INSTANCE = new SensorEngineNetworkErrorExtractorImpl_Factory();

        public static SensorEngineNetworkErrorExtractorImpl_Factory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public SensorEngineNetworkErrorExtractorImpl get() {
        return newInstance();
    }

    public static SensorEngineNetworkErrorExtractorImpl_Factory create() {
        return SingletonHolder.getInstance();
    }

    public static SensorEngineNetworkErrorExtractorImpl newInstance() {
        return new SensorEngineNetworkErrorExtractorImpl();
    }
}
