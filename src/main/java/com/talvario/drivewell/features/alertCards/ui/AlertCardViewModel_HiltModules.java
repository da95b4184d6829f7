/*
 * Holds two nested modules for AlertCardViewModel: BindsModule exposes the view model under the
 * ViewModel type, and KeyModule supplies its fully qualified class name as a string key.
 */
package com.talvario.drivewell.features.alertCards.ui;

import androidx.lifecycle.ViewModel;

public final class AlertCardViewModel_HiltModules {

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(AlertCardViewModel alertCardViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.talvario.drivewell.features.alertCards.ui.AlertCardViewModel";
        }
    }

    private AlertCardViewModel_HiltModules() {
    }
}
