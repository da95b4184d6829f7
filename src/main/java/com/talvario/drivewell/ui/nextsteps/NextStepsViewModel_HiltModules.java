/*
 * Declares the two Hilt modules for NextStepsViewModel: BindsModule binds it as a ViewModel, and
 * KeyModule returns its fully qualified class name as the string key.
 */
package com.talvario.drivewell.ui.nextsteps;

import androidx.lifecycle.ViewModel;

public final class NextStepsViewModel_HiltModules {
    private NextStepsViewModel_HiltModules() {
    }

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(NextStepsViewModel viewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.talvario.drivewell.ui.nextsteps.NextStepsViewModel";
        }
    }
}
