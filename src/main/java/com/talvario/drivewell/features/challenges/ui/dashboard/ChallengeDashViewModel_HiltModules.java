/*
 * Groups the modules for ChallengeDashViewModel: BindsModule exposes it under the ViewModel type,
 * and KeyModule returns its fully qualified class name as the string key.
 */
package com.talvario.drivewell.features.challenges.ui.dashboard;

import androidx.lifecycle.ViewModel;

public final class ChallengeDashViewModel_HiltModules {

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(ChallengeDashViewModel challengeDashViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.talvario.drivewell.features.challenges.ui.dashboard.ChallengeDashViewModel";
        }
    }

    private ChallengeDashViewModel_HiltModules() {
    }
}
