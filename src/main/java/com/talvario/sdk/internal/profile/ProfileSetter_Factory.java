/*
 * Constructs ProfileSetter from a CoreProfileDataStore, a UbiEligibilityRepository and a
 * Configuration. The ProfileManagerImpl factory in this package also passes these same three types
 * to the manager directly. get() draws one value from each stored Provider and routes them through
 * newInstance in store, repository, configuration order.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileSetter_Factory implements Factory<ProfileSetter> {

    private final Provider<CoreProfileDataStore> storeProvider;
    /**
     * Resolved second in get(). The setter and the manager use the same repository object only if
     * both their Providers yield that one instance.
     */
    private final Provider<UbiEligibilityRepository> repositoryProvider;
    private final Provider<Configuration> configurationProvider;

    public ProfileSetter_Factory(Provider<CoreProfileDataStore> storeProvider,
                                 Provider<UbiEligibilityRepository> repositoryProvider,
                                 Provider<Configuration> configurationProvider) {
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public ProfileSetter get() {
        return newInstance(storeProvider.get(), repositoryProvider.get(), configurationProvider.get());
    }

    public static ProfileSetter_Factory create(Provider<CoreProfileDataStore> storeProvider,
                                               Provider<UbiEligibilityRepository> repositoryProvider,
                                               Provider<Configuration> configurationProvider) {
        return new ProfileSetter_Factory(storeProvider, repositoryProvider, configurationProvider);
    }

    /**
     * Usable directly when all three dependencies are already constructed, and each call returns a
     * new setter.
     */
    public static ProfileSetter newInstance(CoreProfileDataStore store,
                                            UbiEligibilityRepository repository,
                                            Configuration configuration) {
        return new ProfileSetter(store, repository, configuration);
    }
}
