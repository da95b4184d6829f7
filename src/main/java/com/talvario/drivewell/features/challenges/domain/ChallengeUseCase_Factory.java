/*
 * Builds ChallengeUseCase instances from three Providers: one for a Context, one for the
 * challenges service and one for the SDK user manager. create() wraps the providers. get() reads
 * each provider once per call and passes the values to newInstance in that order. newInstance lets
 * code construct the use case directly, without providers.
 */
package com.talvario.drivewell.features.challenges.domain;

import android.content.Context;

import com.talvario.drivewell.features.challenges.data.service.ChallengesService;
import com.talvario.sdk.UserManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChallengeUseCase_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider challengeServiceProvider;
    private final Provider userManagerProvider;

    /**
     * Argument order matters because the three untyped providers are used by position; swapping
     * two of them makes the casts in get() fail with ClassCastException.
     */
    public ChallengeUseCase_Factory(Provider contextProvider, Provider challengeServiceProvider, Provider userManagerProvider) {
        this.contextProvider = contextProvider;
        this.challengeServiceProvider = challengeServiceProvider;
        this.userManagerProvider = userManagerProvider;
    }

    public static ChallengeUseCase_Factory create(Provider contextProvider, Provider challengeServiceProvider, Provider userManagerProvider) {
        return new ChallengeUseCase_Factory(contextProvider, challengeServiceProvider, userManagerProvider);
    }

    public static ChallengeUseCase newInstance(Context context, ChallengesService challengesService, UserManager userManager) {
        return new ChallengeUseCase(context, challengesService, userManager);
    }

    @Override
    public ChallengeUseCase get() {
        return newInstance((Context) this.contextProvider.get(), (ChallengesService) this.challengeServiceProvider.get(),
                (UserManager) this.userManagerProvider.get());
    }
}
