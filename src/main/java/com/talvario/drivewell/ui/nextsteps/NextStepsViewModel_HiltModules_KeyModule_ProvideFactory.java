/*
 * Supplies the NextStepsViewModel key string to Dagger: provide() reads it from KeyModule and
 * checks that it is not null, get() delegates to provide(), and create() hands back one shared
 * factory.
 */
package com.talvario.drivewell.ui.nextsteps;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NextStepsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
    public static NextStepsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return NextStepsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.instance();
    }

    public static String provide() {
        // The key is passed to Preconditions.checkNotNullFromProvides before it is handed out.
        String key = NextStepsViewModel_HiltModules.KeyModule.provide();
        Preconditions.checkNotNullFromProvides(key);
        return key;
    }

    @Override
    public String get() {
        return provide();
    }

    public static final class InstanceHolder {
        /**
         * Built once, when InstanceHolder is first loaded, so every create() call returns this
         * same object.
         */
        private static final NextStepsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NextStepsViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }

        public static NextStepsViewModel_HiltModules_KeyModule_ProvideFactory instance() {
            return INSTANCE;
        }
    }
}
