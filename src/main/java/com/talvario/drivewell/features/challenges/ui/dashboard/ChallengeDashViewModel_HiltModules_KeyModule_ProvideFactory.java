/*
 * Supplies the ChallengeDashViewModel key string through a Dagger Factory; create() returns one
 * shared instance, and provide() and get() read the key from KeyModule and check that it is not
 * null.
 */
package com.talvario.drivewell.features.challenges.ui.dashboard;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ChallengeDashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, which happens on the first create() call,
         * and reused after that.
         */
        private static final ChallengeDashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChallengeDashViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static ChallengeDashViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        String key = ChallengeDashViewModel_HiltModules.KeyModule.provide();
        Preconditions.checkNotNullFromProvides(key);
        return key;
    }

    @Override
    public String get() {
        return provide();
    }
}
