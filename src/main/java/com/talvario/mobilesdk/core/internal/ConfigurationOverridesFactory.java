/*
 * Supplies ConfigurationOverridesImpl objects for dependency injection. The factory itself is one
 * lazily created shared instance, but each get, newInstance or createOverrides call builds a
 * fresh, unshared implementation.
 */
package com.talvario.mobilesdk.core.internal;

public final class ConfigurationOverridesFactory implements dagger.internal.Factory {

    public static ConfigurationOverridesFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static ConfigurationOverridesImpl newInstance() {
        return new ConfigurationOverridesImpl();
    }

    @Override
    public ConfigurationOverridesImpl get() {
        return new ConfigurationOverridesImpl();
    }

    public ConfigurationOverridesImpl createOverrides() {
        return new ConfigurationOverridesImpl();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, on the first getInstance
     * call, and JVM class initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final ConfigurationOverridesFactory INSTANCE = new ConfigurationOverridesFactory();

        private SingletonHolder() {}

        public static ConfigurationOverridesFactory getInstance() {
            return INSTANCE;
        }
    }
}
