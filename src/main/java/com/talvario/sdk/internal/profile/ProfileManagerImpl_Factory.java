/*
 * Wires ProfileManagerImpl to nine collaborators: user manager, profile store, Configuration,
 * PassThruRequester, two calculators, ProfileSetter, UbiEligibilityRepository and CrashSettings.
 * The factory holds one Provider per dependency. get() resolves all nine in one pass and hands
 * them to newInstance, which calls the constructor. DaysRemainingInTrialCalculator,
 * StartRecordingDatePassedCalculator and ProfileSetter each have their own factory in this
 * package, and each of those also takes a CoreProfileDataStore.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {

    private final Provider<UserManagerInterface> userManagerProvider;
    /**
     * The same CoreProfileDataStore type also feeds both calculators and ProfileSetter. The
     * manager and those helpers see one store only if the store binding returns a single instance.
     */
    private final Provider<CoreProfileDataStore> storeProvider;
    /**
     * Configuration is also a ProfileSetter dependency, and each receives it from its own
     * Provider.
     */
    private final Provider<Configuration> configurationProvider;
    private final Provider<PassThruRequester> requesterProvider;
    /**
     * Each get() asks these Providers for a calculator. If a provider constructs anew each time,
     * every manager gets its own calculators.
     */
    private final Provider<DaysRemainingInTrialCalculator> daysCalculatorProvider;
    private final Provider<StartRecordingDatePassedCalculator> startDateCalculatorProvider;
    /**
     * ProfileSetter needs the store, UbiEligibilityRepository and Configuration, the same types
     * this factory also passes directly to the manager.
     */
    private final Provider<ProfileSetter> setterProvider;
    private final Provider<UbiEligibilityRepository> eligibilityRepositoryProvider;
    private final Provider<CrashSettings> crashSettingsProvider;

    public ProfileManagerImpl_Factory(Provider<UserManagerInterface> userManagerProvider,
                                      Provider<CoreProfileDataStore> storeProvider,
                                      Provider<Configuration> configurationProvider,
                                      Provider<PassThruRequester> requesterProvider,
                                      Provider<DaysRemainingInTrialCalculator> daysCalculatorProvider,
                                      Provider<StartRecordingDatePassedCalculator> startDateCalculatorProvider,
                                      Provider<ProfileSetter> setterProvider,
                                      Provider<UbiEligibilityRepository> eligibilityRepositoryProvider,
                                      Provider<CrashSettings> crashSettingsProvider) {
        this.userManagerProvider = userManagerProvider;
        this.storeProvider = storeProvider;
        this.configurationProvider = configurationProvider;
        this.requesterProvider = requesterProvider;
        this.daysCalculatorProvider = daysCalculatorProvider;
        this.startDateCalculatorProvider = startDateCalculatorProvider;
        this.setterProvider = setterProvider;
        this.eligibilityRepositoryProvider = eligibilityRepositoryProvider;
        this.crashSettingsProvider = crashSettingsProvider;
    }

    @Override
    public ProfileManagerImpl get() {
        // All nine providers are resolved in constructor order before the manager exists. If a
        // later provider throws, values from earlier ones are discarded and no manager is
        // returned.
        return newInstance(userManagerProvider.get(),
                storeProvider.get(),
                configurationProvider.get(),
                requesterProvider.get(),
                daysCalculatorProvider.get(),
                startDateCalculatorProvider.get(),
                setterProvider.get(),
                eligibilityRepositoryProvider.get(),
                crashSettingsProvider.get());
    }

    /**
     * Unlike the no-arg suppressor factory, this one is not cached in a holder. Each create() call
     * returns a new factory object over the given providers.
     */
    public static ProfileManagerImpl_Factory create(Provider<UserManagerInterface> userManagerProvider,
                                                    Provider<CoreProfileDataStore> storeProvider,
                                                    Provider<Configuration> configurationProvider,
                                                    Provider<PassThruRequester> requesterProvider,
                                                    Provider<DaysRemainingInTrialCalculator> daysCalculatorProvider,
                                                    Provider<StartRecordingDatePassedCalculator> startDateCalculatorProvider,
                                                    Provider<ProfileSetter> setterProvider,
                                                    Provider<UbiEligibilityRepository> eligibilityRepositoryProvider,
                                                    Provider<CrashSettings> crashSettingsProvider) {
        return new ProfileManagerImpl_Factory(userManagerProvider,
                storeProvider,
                configurationProvider,
                requesterProvider,
                daysCalculatorProvider,
                startDateCalculatorProvider,
                setterProvider,
                eligibilityRepositoryProvider,
                crashSettingsProvider);
    }

    /**
     * The argument list mirrors the ProfileManagerImpl constructor positionally. Adding or
     * reordering a constructor parameter means updating this method, get() and create() together.
     */
    public static ProfileManagerImpl newInstance(UserManagerInterface userManager,
                                                 CoreProfileDataStore store,
                                                 Configuration configuration,
                                                 PassThruRequester requester,
                                                 DaysRemainingInTrialCalculator daysCalculator,
                                                 StartRecordingDatePassedCalculator startDateCalculator,
                                                 ProfileSetter setter,
                                                 UbiEligibilityRepository eligibilityRepository,
                                                 CrashSettings crashSettings) {
        return new ProfileManagerImpl(userManager,
                store,
                configuration,
                requester,
                daysCalculator,
                startDateCalculator,
                setter,
                eligibilityRepository,
                crashSettings);
    }
}
