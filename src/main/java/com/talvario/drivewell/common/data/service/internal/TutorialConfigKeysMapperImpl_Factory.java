/*
 * Dagger factory that wraps a single TutorialConfigKeyMapper in a TutorialConfigKeysMapperImpl,
 * resolving the mapper from its Provider when get runs.
 */
package com.talvario.drivewell.common.data.service.internal;

import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TutorialConfigKeysMapperImpl_Factory implements Factory<TutorialConfigKeysMapperImpl> {
    private final Provider<TutorialConfigKeyMapper> caTutorialConfigKeyMapperProvider;

    public TutorialConfigKeysMapperImpl_Factory(
            Provider<TutorialConfigKeyMapper> caTutorialConfigKeyMapperProvider) {
        this.caTutorialConfigKeyMapperProvider = caTutorialConfigKeyMapperProvider;
    }

    @Override
    public TutorialConfigKeysMapperImpl get() {
        // One mapper is fetched per call, so each TutorialConfigKeysMapperImpl receives whatever
        // instance the provider returns at that moment.
        return newInstance(caTutorialConfigKeyMapperProvider.get());
    }

    public static TutorialConfigKeysMapperImpl_Factory create(
            Provider<TutorialConfigKeyMapper> caTutorialConfigKeyMapperProvider) {
        return new TutorialConfigKeysMapperImpl_Factory(caTutorialConfigKeyMapperProvider);
    }

    /**
     * Lets callers build the implementation directly from a mapper they already hold, bypassing
     * the provider.
     */
    public static TutorialConfigKeysMapperImpl newInstance(
            TutorialConfigKeyMapper caTutorialConfigKeyMapper) {
        return new TutorialConfigKeysMapperImpl(caTutorialConfigKeyMapper);
    }
}
