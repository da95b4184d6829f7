/*
 * Holds Hilt module pieces for ConsentViewModel: a key module that returns the ViewModel's fully
 * qualified class name, and an abstract binds method that exposes it as a ViewModel.
 */
package com.talvario.drivewell.features.userConsent.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ConsentViewModel_HiltModules {

    public static final class KeyModule {

        public static String provide() {
            return "com.talvario.drivewell.features.userConsent.ui.viewmodel.ConsentViewModel";
        }

        private KeyModule() {
        }
    }

    private ConsentViewModel_HiltModules() {
    }

    public static abstract class BindsModule {

        public abstract ViewModel binds(ConsentViewModel consentViewModel);

        private BindsModule() {
        }
    }
}
