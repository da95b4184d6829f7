/*
 * get only fetches its four values and delegates to newInstance, so the constructor call lives in
 * one place. create wraps the providers without calling them, so nothing is read from them until
 * the first get.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions;

/**
 * Builds an CombinedVersionProvider from configuration, a plain String, an IdentifierProvider and
 * SdkVersions, creating a new one per get().
 */
public final class ConfigurationSnapshotFactory implements dagger.internal.Factory {
    /**
     * stringProvider must yield a String. Since every field is a raw Provider, a value of another
     * type is only caught by the cast in get, as a ClassCastException.
     */
    private final javax.inject.Provider configurationProvider;
    private final javax.inject.Provider stringProvider;
    private final javax.inject.Provider identifierProvider;
    private final javax.inject.Provider sdkVersionsProvider;

    public ConfigurationSnapshotFactory(javax.inject.Provider configurationProvider, javax.inject.Provider stringProvider, javax.inject.Provider identifierProvider, javax.inject.Provider sdkVersionsProvider) {
        this.configurationProvider = configurationProvider;
        this.stringProvider = stringProvider;
        this.identifierProvider = identifierProvider;
        this.sdkVersionsProvider = sdkVersionsProvider;
    }

    @Override
    public final CombinedVersionProvider get() {
        CmtCoreConfiguration cmtCoreConfiguration = (CmtCoreConfiguration) configurationProvider.get();
        String string = (String) stringProvider.get();
        // The local variable shadows the field of the same name, which is why the provider is
        // reached through this.identifierProvider.
        IdentifierProvider identifierProvider = (IdentifierProvider) this.identifierProvider.get();
        SdkVersions sdkVersions = (SdkVersions) sdkVersionsProvider.get();
        // newInstance performs no null check, so a null from any provider goes into the
        // constructor unchanged.
        return newInstance(cmtCoreConfiguration, string, identifierProvider, sdkVersions);
    }

    public static ConfigurationSnapshotFactory create(javax.inject.Provider configurationProvider, javax.inject.Provider stringProvider, javax.inject.Provider identifierProvider, javax.inject.Provider sdkVersionsProvider) {
        return new ConfigurationSnapshotFactory(configurationProvider, stringProvider, identifierProvider, sdkVersionsProvider);
    }

    /**
     * The argument order must match the CombinedVersionProvider constructor, with the String second.
     */
    public static CombinedVersionProvider newInstance(CmtCoreConfiguration cmtCoreConfiguration, String string, IdentifierProvider identifierProvider, SdkVersions sdkVersions) {
        return new CombinedVersionProvider(cmtCoreConfiguration, string, identifierProvider, sdkVersions);
    }
}
