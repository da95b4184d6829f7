/*
 * Supplies the AlertCardViewModel key string through a Dagger Factory; create() returns one shared
 * instance, and get() and provide() both read the key from KeyModule and check that it is not
 * null.
 */
package com.talvario.drivewell.features.alertCards.ui;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AlertCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {

    public static final class InstanceHolder {
        /**
         * The holder class is initialized on first access, so INSTANCE is built on the first
         * create() call and reused after that.
         */
        private static final AlertCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlertCardViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static AlertCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        String key = AlertCardViewModel_HiltModules.KeyModule.provide();
        // Throws NullPointerException if the module returns null; KeyModule returns a constant
        // string, so this check passes.
        Preconditions.checkNotNullFromProvides(key);
        return key;
    }

    @Override
    public String get() {
        return provide();
    }
}
