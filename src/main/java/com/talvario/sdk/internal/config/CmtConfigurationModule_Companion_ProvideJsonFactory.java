/*
 * Supplies the Json instance built by CmtConfigurationModule.Companion.provideJson and rejects a
 * null result. The factory has no dependencies, so create() serves a single shared factory object.
 */
package com.talvario.sdk.internal.config;

import kotlinx.serialization.json.Json;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CmtConfigurationModule_Companion_ProvideJsonFactory implements Factory {

    /**
     * Holder for the shared factory. The JVM initializes this class when getInstance is first
     * used, so the instance is created lazily and only once.
     */
    public static abstract class JsonFactoryInstanceHolder {
        private static final CmtConfigurationModule_Companion_ProvideJsonFactory instance = new CmtConfigurationModule_Companion_ProvideJsonFactory();

        public static CmtConfigurationModule_Companion_ProvideJsonFactory getInstance() {
            return instance;
        }
    }

    public static CmtConfigurationModule_Companion_ProvideJsonFactory create() {
        return JsonFactoryInstanceHolder.getInstance();
    }

    public static Json provideJson() {
        Json json = CmtConfigurationModule.Companion.provideJson();
        Preconditions.checkNotNullFromProvides(json);
        return json;
    }

    @Override
    public Json get() {
        // Each get() asks the companion for a Json again; nothing is cached here.
        return provideJson();
    }
}
