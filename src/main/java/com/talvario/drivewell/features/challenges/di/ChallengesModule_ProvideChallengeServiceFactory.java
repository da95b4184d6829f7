/*
 * Exposes the ChallengesService from ChallengesModule as a Dagger Factory; create() hands out one
 * lazily built shared factory, and each get() asks the module singleton for the service and
 * rejects a null result.
 */
package com.talvario.drivewell.features.challenges.di;

import com.talvario.drivewell.features.challenges.data.service.ChallengesService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ChallengesModule_ProvideChallengeServiceFactory implements Factory {

    public static final class InstanceHolder {
        private static final ChallengesModule_ProvideChallengeServiceFactory INSTANCE = new ChallengesModule_ProvideChallengeServiceFactory();

        private InstanceHolder() {
        }
    }

    public static ChallengesModule_ProvideChallengeServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ChallengesService provideChallengeService() {
        ChallengesService service = ChallengesModule.INSTANCE.provideChallengeService();
        // Throws NullPointerException when the module returns null, so callers of
        // provideChallengeService never receive null.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public ChallengesService get() {
        return provideChallengeService();
    }
}
